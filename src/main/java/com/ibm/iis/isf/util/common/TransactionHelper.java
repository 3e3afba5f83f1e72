package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * The helper class for handling transaction.
 */
public class TransactionHelper
{
	/**
	 * Creates a transaction helper.
	 *
	 * @throws RemoteException
	 *         any exception occurs while initializing
	 */
	public TransactionHelper()
		throws RemoteException
	{
		// The field starts null, so this check is always true for a new instance; the lookup runs
		// once per helper.
		if (this.transaction == null)
		{
			try
			{
				InitialContext ctx = new InitialContext();
				// A NamingException here surfaces as a RemoteException with the original exception
				// kept as the cause.
				this.transaction = (UserTransaction)ctx.lookup("java:comp/UserTransaction");
			}
			catch (NamingException nex)
			{
				throw new RemoteException(nex.getLocalizedMessage(), nex);
			}
			
			this.doCommit = false;
		}
	}
	
	/**
	 * Gets whether to commit the transaction or to rollback it.
	 * 
	 * @return {@code true} if the transaction should be committed.
	 * 
	 */
	public boolean doCommit()
	{
		return this.doCommit;
	}
	
	/**
	 * Sets whether to commit the transaction or to rollback it.
	 * 
	 * @param mustCommit
	 *           {@code true} to commit, {@code false} to rollback
	 * 
	 */
	public void doCommit(boolean mustCommit)
	{
		this.doCommit = mustCommit;
	}
	
	/**
	 * Starts the transaction.
	 * 
	 * @throws RemoteException
	 *         if the transaction can not be started
	 * 
	 */
	public void begin()
		throws RemoteException
	{
		if (this.transaction != null)
		{
			Exception ex = null;
			
			try
			{
				// Every new transaction starts in rollback mode; callers must call doCommit(true)
				// after begin() for end() to commit.
				this.doCommit = false;
				this.transaction.begin();
			}
			catch (NotSupportedException nsex)
			{
				ex = nsex;
			}
			catch (SystemException syex)
			{
				ex = syex;
			}
	
			// The message carries only the text of the underlying exception, not the exception
			// itself as a cause.
			if (ex != null)
			{
				ErrorMessage message = Strings_Core.E_FAIL_TO_START_TRANSACTION;
				Object[] parameters = { ex.getMessage() };
				throw new RemoteException(message.getText(parameters));
			}
		}
	}
	
	/**
	 * Closes the transaction. The actual action depends on the transaction status.
	 * 
	 * @param errorMessage
	 *           the error message if operation fails
	 * @return the given error message and/or the error message about closing the transaction,
	 *         {@code null} if there is neither
	 * 
	 * @see TransactionHelper#doCommit()
	 * 
	 */
	public String end(String errorMessage)
	{
		Exception ex = null;
		String msg = null;
		
		if (this.transaction != null)
		{
			try
			{
				// The commit or rollback decision is read at end() time, so the last
				// doCommit(boolean) call before end() wins.
				if (this.doCommit)
				{
					this.transaction.commit();
				}
				else
				{
					this.transaction.rollback();
				}
			}
			catch (RollbackException rex)
			{
				ex = rex;
			}
			catch (SystemException syex)
			{
				ex = syex;
			}
			catch (HeuristicMixedException hmex)
			{
				ex = hmex;
			}
			catch (HeuristicRollbackException hrex)
			{
				ex = hrex;
			}
		}			
	
		if (ex != null)
		{
	            // doCommit picks the wording, so a failed rollback is reported as a rollback
	            // failure, not a commit failure.
	            ErrorMessage message = (this.doCommit ? Strings_Core.E_FAIL_TO_COMMIT_TRANSACTION : Strings_Core.E_FAIL_TO_ROLLBACK_TRANSACTION);
	            Object[] parameters = { ex.getMessage() };
	            
		    msg = message.getText(parameters);
		}
		
		if (errorMessage == null)
		{
			return msg;
		}
		if (msg == null)
		{
			return errorMessage;
		}
		// Both messages present gives "caller error:close error"; with neither, null is returned.
		return (errorMessage + ":" + msg);
	}
	
	private UserTransaction transaction;
	private boolean doCommit;
}
