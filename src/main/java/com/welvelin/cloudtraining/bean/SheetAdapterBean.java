/*
 * Implements ISheetAdapterBean with two independent boolean flags. Both are false until their
 * setters are called, and setting one never changes the other.
 */
package com.welvelin.cloudtraining.bean;

public class SheetAdapterBean implements ISheetAdapterBean {

    private boolean isAnswer = false;
    private boolean isRight = false;

    @Override
    public boolean getIsAnswer() {
        return isAnswer;
    }

    @Override
    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    @Override
    public boolean getIsRight() {
        return isRight;
    }

    @Override
    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }
}
