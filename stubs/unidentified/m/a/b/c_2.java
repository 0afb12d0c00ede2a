// Stand-in for an unidentified (R8-renamed) library annotation: the app puts it on a @Parcelize
// request bean (ArchiveManagementRequest); it carries no members.
package m.a.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface c_2 {
}
