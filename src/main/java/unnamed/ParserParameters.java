/*
 * Holds a key and a value set through setters, and three lists created empty in the constructor
 * and never reassigned, so the lists are not null.
 */
package unnamed;

import java.util.ArrayList;

public class ParserParameters {
    private String key;
    private String value;
    private ArrayList itemList;
    private ArrayList keyList;
    private ArrayList valueList;

    public ParserParameters() {
        itemList = new ArrayList();
        keyList = new ArrayList();
        valueList = new ArrayList();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
