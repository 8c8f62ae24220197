/*
 * A class with no fields whose only member, toString, returns a fixed text.
 */
package com.welvelin.cloudtraining.bean;

public class DelCalendarEvent {
    @Override
    public String toString() {
        return "DelStudynotes{" +
                "}";
    }
}
