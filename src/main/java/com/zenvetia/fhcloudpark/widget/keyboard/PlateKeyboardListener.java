package com.zenvetia.fhcloudpark.widget.keyboard;

/**
 * Told by PlateKeyboard of each change ("-" stands for an empty cell) and of the whole plate once every cell is filled.
 */
public interface PlateKeyboardListener {

    void onPlateEntered(String plate);

    void onPlateEdited(String plate);
}
