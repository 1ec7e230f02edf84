// Stand-in for com.example.library.b (BandCardEditText library, name kept): hears what bank a card number belongs to.
package com.example.library;

public interface b {

    /** The card number belongs to this bank. */
    void a(String bankName);

    /** The card number belongs to no known bank. */
    void a();
}
