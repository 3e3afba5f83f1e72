package com.ibm.iis.isf.server.impl;

import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Base for service beans that run their work inside a UserTransaction obtained from Utilities.
 */
public abstract class TxnAwareCommonServiceBean 
{
	protected abstract LogHelper getLogger();

	/**
	 * Helper class to standardize transaction handling
	 *
	 */
	protected class TransactionHelper
	{
		private final UserTransaction transaction;
		private boolean doCommit;

		public TransactionHelper() throws RemoteException
		{
			transaction = Utilities.getUserTransaction();
			doCommit = false;
		}

		/**
		 * @return true - commit
		 */
		public boolean doCommit()
		{
			// Always returns true no matter what the flag holds, so it does not report whether end
			// will commit.
			return true;
		}

		/**
		 * Indicate that a commit should be done when end is called
		 * @param mustCommit
		 */
		public void doCommit( boolean mustCommit)
		{
			this.doCommit = mustCommit;
		}

		/**
		 * Determine if this helper object is running without a transaction.
		 * @return true if this is a no transaction operation
		 */
		public boolean isNoTransaction()
		{
			try
			{
				// No transaction was obtained, so this runs without a transaction, as in begin and end.
				if ( transaction == null) return true;
				return transaction.getStatus() == Status.STATUS_NO_TRANSACTION;
			}
			catch ( SystemException ex)
			{
				// Only the message is kept here, so the cause and its stack trace are lost.
				throw new RuntimeException( ex.getMessage());
			}
		}

		/**
		 * Start the transaction.
		 */
		public void begin()
		{
			if ( transaction != null)
			{
				Exception ex = null;
				try
				{
					// The flag is reset so a commit request from an earlier begin/end cycle is not
					// carried over.
					doCommit = false;
					transaction.begin();
				}
				catch ( NotSupportedException nsex)
				{
					ex = nsex;
				}
				catch ( SystemException syex)
				{
					ex = syex;
				}
				if ( ex != null)
				{
					ErrorMessage message = Strings_CommonServices.E_FAIL_TO_START_TRANSACTION;
					Object[] parameters = new Object[] {ex.getMessage()};

					getLogger().error( message, parameters, ex);
					throw new RuntimeException( message.getText( parameters));
				}
			}
		}

		/**
		 * Terminate this transaction.  Commit if commit has been indicated, rollback otherwise.
		 * @param errorMessage A pre-existing error message
		 * @return The original error message or any commit/rollback error message if no error message exists.
		 */
		public String end( String errorMessage)
		{
			Exception ex = null;
			String msg = null;
			if ( transaction != null)
			{
				try
				{
					// A transaction marked rollback-only is rolled back even when a commit was
					// asked for.
					if ( doCommit && (transaction.getStatus() != Status.STATUS_MARKED_ROLLBACK))
					{
						transaction.commit();
					}
					else
					{
						transaction.rollback();
					}
				}
				catch ( RollbackException rbex)
				{
					ex = rbex;
				}
				catch ( SystemException syex)
				{
					ex = syex;
				}
				catch ( HeuristicMixedException hmex)
				{
					ex = hmex;
				}
				catch ( HeuristicRollbackException hrex)
				{
					ex = hrex;
				}
			}
			if ( ex != null)
			{
				// The message is picked by the requested action; if a commit was asked for but the
				// status forced a rollback, that failure is still reported as a commit failure.
				ErrorMessage message = doCommit ? Strings_CommonServices.E_FAIL_TO_COMMIT_TRANSACTION : Strings_CommonServices.E_FAIL_TO_ROLLBACK_TRANSACTION;
				Object[] parameters = new Object[] {ex.getMessage()};

				getLogger().error( message, parameters, ex);
				msg = message.getText( parameters);
			}
			// Example: "load failed" plus a commit error gives "load failed:<commit error text>".
			if ( errorMessage == null) return msg;
			if ( msg == null) return errorMessage;
			return errorMessage + ":" + msg;
		}
	}
}
