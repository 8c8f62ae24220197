/*
 * Holds one practise source with an account number, a name, an exercise type and a count, all kept
 * as the server's text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * An organisation or teacher whose question banks the member can practise.
 * Serializable because the list is passed between screens in a Bundle.
 */
public class MemOrgAndTeacher implements Serializable {
    @JsonKey
    private String accno;
    @JsonKey
    private String name;
    /**
     * Kept as text, and no value is checked here, so compare it as a string.
     */
    @JsonKey
    private String exerciseType;
    /**
     * Kept as text, so parse it before any arithmetic and handle null or non-numeric values.
     */
    @JsonKey
    private String count;

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Prints each field in quotes, and an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "MemOrgAndTeacher{" +
                "accno='" + accno + '\'' +
                ", name='" + name + '\'' +
                ", exerciseType='" + exerciseType + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
