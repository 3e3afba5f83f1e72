package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Stateful helper class to perform BMT using a UserTransaction instance. Call
 * doCommit(true) to have end() commit the transaction; otherwise end() rolls
 * it back. The end() method returns a String building the combined error
 * message from the current error and any transaction commit/rollback error.
 */
class TransactionHelper
{
  private final UserTransaction _userTransaction;

  private final LogHelper _log;

  private boolean _doCommit;

  /**
   * @param userTransaction - the JTA/JTS user transaction
   * @param log - log helper instance
   */
  public TransactionHelper(UserTransaction userTransaction, LogHelper log)
  {
    _userTransaction = userTransaction;
    _log = log;
    _doCommit = false;
  }

  /**
   * Returns whether or not the end() method should commit the current
   * transaction.
   */
  public boolean doCommit()
  {
    return _doCommit;
  }

  /**
   * Specify whether or not the end() method should commit the current
   * transaction. The end() method will commit the transaction only if
   * doCommit(true) is called, otherwise end() will rollback the current
   * transaction.
   */
  public void doCommit(boolean mustCommit)
  {
    _doCommit = mustCommit;
  }

  /**
   * Begin the transaction, report any error via a RuntimeException.
   */
  public void begin()
  {
    // With no UserTransaction, begin does nothing and end only merges the error messages.
    if (_userTransaction != null)
    {
      Exception ex = null;
      try
      {
        // Reset before every begin so that a commit flag from an earlier transaction never carries
        // over; callers must call doCommit(true) again for each transaction.
        _doCommit = false;
        _userTransaction.begin();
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
        ErrorMessage message = Strings_CommonServices.E_FAIL_TO_START_TRANSACTION;
        Object parameters[] =
        {ex.getMessage()};
        _log.error(message, parameters, ex);
        // Unchecked, so callers need not declare transaction exceptions; the original exception is
        // already logged.
        throw new RuntimeException(message.getText(parameters));
      }
    }

  }

  /**
   * Commit/Rollback the pending transaction, if any. The transaction will be
   * rolled back unless doCommit(true) as been called.
   * 
   * @param errorMessage - any previous error message
   * @return String error message built from errorMessage and the commit error
   */
  public String end(String errorMessage)
  {
    Exception ex = null;
    String msg = null;

    // end never resets _doCommit, so repeated calls repeat the same commit-or-rollback choice
    // until the next begin.
    if (_userTransaction != null)
    {
      try
      {
        if (_doCommit)
        {
          _userTransaction.commit();
        }
        else
        {
          _userTransaction.rollback();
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
      // The message names the operation that was attempted, which _doCommit determines.
      ErrorMessage message = _doCommit
          ? Strings_CommonServices.E_FAIL_TO_COMMIT_TRANSACTION
          : Strings_CommonServices.E_FAIL_TO_ROLLBACK_TRANSACTION;
      Object parameters[] =
      {ex.getMessage()};
      _log.error(message, parameters, ex);
      msg = message.getText(parameters);
    }

    // Worked example: "A" and "B" give "A:B". If only one is non-null, it is returned unchanged.
    // If both are null, the result is null.
    if (errorMessage == null)
    {
      return msg;
    }
    if (msg == null)
    {
      return errorMessage;
    }
    return errorMessage + ":" + msg;
  }

}
