/*
 * Single-method callback handing its implementer the int index of the question to change to.
 */
package com.welvelin.cloudtraining.listerner;

public interface OnChangeQuestionListener {
    void onChangeQuestion(int index);
}
