/*
 * Each constant carries a numeric code and a symbol: M is 2 and "m", and F is 1 and "k".
 */
package pl.lorvetix.android.bpt.model;

public enum Gender {

    M(2, "m"), F(1, "k");

    public final int code;
    public final String symbol;

    private Gender(int code, String symbol) {
        this.code = code;
        this.symbol = symbol;
    }
}
