/*
 * Annotation carrying a string on a field or method; CLASS retention keeps it in class files but
 * hides it from runtime reflection.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface FieldName
{
    String value();
}
