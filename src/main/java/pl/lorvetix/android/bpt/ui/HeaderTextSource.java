/*
 * Supplies string resource ids for a code list's empty view and header row.
 */
package pl.lorvetix.android.bpt.ui;

public interface HeaderTextSource {

    public int getMainTextResId();

    public int getNoCodeSubTextResId();

    public int getHeaderMainTextResId();

    public int getHeaderSubTextResId();
}
