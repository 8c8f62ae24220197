package com.welvelin.cloudtraining.view.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 树结点名称注解，扫描到这个标记的注解后，会将被注解的的值显示到树形结构上
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeLabel {
}
