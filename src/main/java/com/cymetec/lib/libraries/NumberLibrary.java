/*
 * Adds lookup by each element's own number on top of index-based access. Lookups scan linearly and
 * use the first element whose number matches. insertByOrder keeps the elements sorted by number as
 * long as every insertion goes through it. Two-level calls first find a sub-library by its owner's
 * number or index, then an element inside it.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;

public class NumberLibrary<T extends NumberElement> extends Library<T> implements Serializable {
    public NumberLibrary(Class<T> libraryClass)
    {
        super(libraryClass);
    }

    @Override
    protected void finalize() {
        super.finalize();
    }

    public int getNumber(int index) { return get(index).getNumber(); }	//get number of element
    public int getNumber(int subIndex, int index) { return ((NumberLibrary) getSub(subIndex)).getNumber(index); } // get number of subelement of the subindex element of a library
    public int getNumber() { return get().getNumber(); }
    /**
     * The number must exist, since otherwise lookUpIndex yields -1 and that is passed to get.
     */
    public T getByNumber(int number) { int i = lookUpIndex(number); return get(i); }
    public boolean setNumber(int index, int number) { return get(index).setNumber(number); }
    public void set(int index, NumberElement numberElement) { super.set(index, (T) numberElement); }

    public void insertByOrder(NumberElement row) {
        // Advances past every element whose number is at or below the new one, so equal numbers go
        // after existing ones. For example, numbers 1, 3, 5 with a new 3 stop at i = 2.
        int i = 0;
        if (size() > 0)
            while (i < size() && row.getNumber() >= get(i).getNumber())
                i++;

        // insert(i) places a blank new element, which set then replaces with row.
        insert(i);
        set(i, row);
    }

    public boolean numberExists(int number) {
        if (lookUpIndex(number) != -1)
            return true;
        else return false;
    }

    /**
     * Returns the first matching index, or -1 when no element has the number.
     */
    public int lookUpIndex(int number) {
        int size = size();
        for (int i=0; i < size; i++) {
            if (get(i).getNumber() == number)
                return i;
        }
        return -1;
    }

    public void deleteByNumber(int number) {
        // The number must exist for delete to receive a valid index.
        int index = lookUpIndex(number);
        delete(index);
    }

    public NumberLibrary<?> getSubByNumber(int number) { int index = lookUpIndex(number); return (NumberLibrary) get(index).getSub(); }
    /**
     * Finds the owner element by numberSub, then looks up numberElement inside its sub-library, so
     * both numbers must exist.
     */
    public NumberElement getByNumber(int numberSub, int numberElement) {
        int indexSub = lookUpIndex(numberSub);
        NumberLibrary<?> sub = (NumberLibrary) get(indexSub).getSub();
        return sub.getByNumber(numberElement);
    }
    public boolean exists(int number) {
        if (lookUpIndex(number) != -1)
            return true;
        else return false;
    }
}
