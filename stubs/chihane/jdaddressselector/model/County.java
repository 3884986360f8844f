// Stand-in for JDAddressSelector's County model: only the field this app reads.
package chihane.jdaddressselector.model;

public class County {

    public String name;
}
