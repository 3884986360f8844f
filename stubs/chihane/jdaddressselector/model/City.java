// Stand-in for JDAddressSelector's City model: only the field this app reads.
package chihane.jdaddressselector.model;

public class City {

    public String name;
}
