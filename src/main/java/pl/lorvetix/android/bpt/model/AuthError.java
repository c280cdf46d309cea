/*
 * Holds an error code and a description, filled through setters; the class offers no getter for
 * either value.
 */
package pl.lorvetix.android.bpt.model;

public class AuthError {

    private String error;

    private String errorDescription;

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
