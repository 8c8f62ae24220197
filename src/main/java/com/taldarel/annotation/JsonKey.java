/*
 * Runtime-retained field marker; decodeObject and decodeObjectWithDefaultValue fill only fields
 * that carry it.
 */
package com.taldarel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD) public @interface JsonKey { }
