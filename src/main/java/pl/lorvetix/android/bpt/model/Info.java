/*
 * Holds one status string, which can be set but not read back.
 */
package pl.lorvetix.android.bpt.model;

public class Info {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
