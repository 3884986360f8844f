// Stand-in for JDAddressSelector's Province model: only the field this app reads.
package chihane.jdaddressselector.model;

public class Province {

    public String name;
}
