/*
 * Deprecated method annotation holding an array of strings; CLASS retention stores it in class
 * files but not for runtime reflection.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@Deprecated
public @interface MethodTags
{
    String[] value();
}
