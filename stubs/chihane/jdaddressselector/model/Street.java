// Stand-in for JDAddressSelector's Street model: only the field this app reads.
package chihane.jdaddressselector.model;

public class Street {

    public String name;
}
