package com.ibm.iis.isf.util.infrastructure;

/**
 *Manager of the operations of retry on failure in a transactional
 * environment (i.e. transaction start, commit/rollback are performed outside 
 * of the retry routine).
 * It executes the RetryAction passed and retries it while it asks to be retried.
 * 
 *
 */
public final class RetryActionManager
{
    //utility class
    private RetryActionManager()
    {
        //nothing to do
    }

    /**
     * Executes the action (i.e. calls one or more SQL statements)
     * @return an Object returned by the execution just to pass it to the caller
     * @throws RetryActionException if an error occurs during execution.
     * If the exception is thrown from inner layers, it must be embedded into the 
     * RetryActionException and flagged for retry if needed. 
     * If the number of retry is exceded, it decides not to retry
     */
   public static Object executeTransactionalAction(int numberOfTries, 
                                                    long intervalSleepTimeMs,
                                                    TransactionHelper txnHelper,
                                                    RetryAction retryAction)
       throws RetryActionException
   {
       boolean toBeRetried = false;
       
       int retryCount = 0;
       
       RetryActionException retryActionException = null;
       
       Object returnObject = null;
       
       try
       {
           // Runs the action up to numberOfTries + 1 times. With numberOfTries = 2, retryCount
           // reaches 3 after the third run and the loop stops. With 0, the action runs once.
           do
           {
               toBeRetried = false;
               
               // Cleared on every pass so that a later successful attempt does not rethrow an
               // earlier failure.
               retryActionException = null;
               
               try
               {
                   returnObject = retryAction.executeTask();
               }
               catch(RetryActionException rae)
               {
                   retryActionException = rae;
                   retryActionException.setRetryCount(retryCount);
                   toBeRetried = rae.isToBeRetried();
                   if(toBeRetried)
                   {
                       try
                       {
                           Thread.sleep(intervalSleepTimeMs * 1000);
                       }
                       catch(Exception e)
                       {
                           //nothing to do
                       }
                   }
               }
               
               retryCount = retryCount + 1;
           }while(toBeRetried && (retryCount <= numberOfTries));
           
           return returnObject;
       }
       finally
       {
            //raise exception in the end if any
            if(retryActionException != null)
            {
                // Throws the last attempt's failure, including one flagged for retry after the
                // attempts run out. A value is returned only when the final attempt succeeded.
                throw retryActionException;
            }
       }
   }
}
