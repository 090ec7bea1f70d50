/*
 * Holds request headers as two parallel lists, so the name at index i always pairs with the value
 * at the same index in the other list.
 */
package unnamed;

import java.util.ArrayList;

public class HeaderList {
    private ArrayList names=new ArrayList();
    private ArrayList values=new ArrayList();
    
    public HeaderList() {
    }

    /**
     * An existing name is removed first, so each name appears once and a re-added header moves to
     * the end; returns the new count.
     */
    public int addHeader(String name, String value) {

        Log2.log("Adding header "+name+"="+value,400);
        if (names.contains(name)) {
            removeHeader(name);
        }
        names.add(name);
        values.add(value);
        return values.size();
    }

    public String getName(int index) {
        return (String) names.get(index);
    }

    public String getValue(int index) {
        return (String) values.get(index);
    }

    public int size() {
        return values.size();
    }

    /**
     * Removes from both lists at the same index to keep them aligned; an unknown name changes
     * nothing.
     */
    public void removeHeader(String name) {
        int index = names.indexOf(name);
        if (index > -1) {
            names.remove(index);
            values.remove(index);
        }
    }
}
