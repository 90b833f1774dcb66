/*
 * Runtime retention keeps it readable by reflection when the screen is created. It applies to
 * classes only, and the named class must extend BasePresenter.
 */
package mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import presenter.BasePresenter;

/**
 * Names the presenter class a screen creates for itself when it is created.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {

    Class<? extends BasePresenter> value();
}
