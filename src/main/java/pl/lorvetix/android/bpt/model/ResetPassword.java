/*
 * Result of a password reset request, either OK or FAIL, plus an error text that can be set but
 * not read back.
 */
package pl.lorvetix.android.bpt.model;

public class ResetPassword {

    public enum Result {

        OK, FAIL
    }

    private Result result;
    private String error;

    public Result getResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
