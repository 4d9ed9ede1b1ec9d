/*
 * Stand-in for the org.xutils db column annotation: a(): the column name; b(): its property
 * ("UNIQUE" marks the column that names a row).
 */
package org.xutils.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    String a();

    String b() default "";
}
