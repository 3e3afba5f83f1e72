package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/////////////////////////////////////////////////////////////////////////////
/**
 * An object that encapsulates a JTA user transaction.
 * <p>
 */
public class TransactionHelper
{
	///////////////////////////////////
	// Fields
	///////////////////////////////////

	private final UserTransaction transaction;
	private final LogHelper logger;
	/**
	 * Starts as false, so end rolls back unless doCommit(true) is called after begin.
	 */
	private boolean doCommit;

	//////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////
	
	public TransactionHelper(UserTransaction transaction, 
							 LogHelper logger)
	{
		this.transaction = transaction;
		this.logger = logger;
		this.doCommit = false;
	}
	
	//////////////////////////////////////////
	// Methods
	//////////////////////////////////////////
	/**
	 * Returns true if the transaction will be committed at the end of a run, false otherwise.
	 * @return true if the transaction will be committed at the end of a run, false otherwise.
	 */
	public boolean doCommit()
	{
		return this.doCommit;
	}
	
	public void doCommit(boolean mustCommit) 
	{
		this.doCommit = mustCommit;
	}
    
	/**
	 * Starts a JTA transaction.
	 */
	public void begin() 
	{
		Exception ex = null;	
		try 
		{
			// Reset before starting so that a commit request from the previous transaction does
			// not carry over.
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
	   	if (ex != null) 
		{
			// The checked JTA exceptions are logged with their cause and then rethrown as an
			// unchecked RuntimeException carrying the formatted text.
			ErrorMessage message = Strings_Core.E_FAIL_TO_START_TRANSACTION;
			Object[] parameters = {ex.getMessage()};
			this.logger.error(message, parameters, ex);
			throw new RuntimeException(message.getText(parameters));
	   	}
	}

	/**
	 * Ends a JTA transaction in a safe manner by capturing and handling
	 * any exception raised by the commit or rollback operations.
	 * 
	 * @param errorMessage an initial error message to be prepended with a colon separator
	 * to the error message raised due to the impossibility to commit/abort the transaction.
	 */
	public String end(String errorMessage) 
	{
		// Never throws for commit or rollback failures. They are logged and returned as text
		// instead.
		Exception ex = null;
		String msg = null;
		try 
		{		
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
	   	if (ex != null) 
		{
			// The message is chosen by doCommit, which tells whether the commit or the rollback
			// failed.
			ErrorMessage message = this.doCommit ? Strings_Core.E_FAIL_TO_COMMIT_TRANSACTION : Strings_Core.E_FAIL_TO_ROLLBACK_TRANSACTION;
			Object[] parameters = {ex.getMessage()};
			this.logger.error(message, parameters, ex);
			msg = message.getText(parameters);
	   	}
	   	// Returns null when no errorMessage was given and end succeeded. For example, "load
	   	// failed" plus a commit failure gives "load failed:" followed by the commit message.
	   	if (errorMessage == null)
	   	{
	   		return msg;
	   	}
	   	else if (msg == null)
	   	{
	   		return errorMessage;
	   	}
	   	else
	   	{
	   		return errorMessage + ":" + msg;
	   	}
	}
	
	public LogHelper getLogger() 
	{
		return this.logger;
	}
}

/////////////////////////////////////////////////////////////////////////////
