package com.welvelin.cloudtraining.view.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 树结点主键注解，扫描到这个标记的注解后，会将被注解的变量的值当做树形结构的唯一标识符
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId {
}
