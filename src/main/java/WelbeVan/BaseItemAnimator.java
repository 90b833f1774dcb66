package WelbeVan;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the notification clean list: the default add, remove, move and change
 * animations.
 */
public class BaseItemAnimator extends DefaultItemAnimator {
}
