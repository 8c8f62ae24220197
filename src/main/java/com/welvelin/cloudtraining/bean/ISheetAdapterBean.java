/*
 * Declares get and set methods for two boolean flags, isAnswer and isRight.
 */
package com.welvelin.cloudtraining.bean;

public interface ISheetAdapterBean {
    public void setIsAnswer(boolean isA);

    public boolean getIsAnswer();

    public void setIsRight(boolean isR);

    public boolean getIsRight();
}
