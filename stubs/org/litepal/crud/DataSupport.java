// Stand-in for LitePal 1.x's DataSupport: the base class the app's entities extend.
package org.litepal.crud;

/**
 * The app calls none of its save/find/delete members, so this stand-in declares none.
 */
public abstract class DataSupport {
}
