/*
 * Reports the stage's status for a wave from the stageStatus field of getInfo's result.
 */
package com.ibm.iis.ds4j;

public abstract class ActiveStage extends Stage
{
  @Override
  public int getStatus(int waveNumber) throws JobGetInfoException
  {
    return getInfo(waveNumber).stageStatus;
  }
}
