/*
 * Loads the level list; a null result is shown as a network error.
 */
package main.opalyer.business.classicalgame.tag;

import main.opalyer.business.classicalgame.data.ClassicalGameTag;

public interface TagSource {

    ClassicalGameTag loadTag();
}
