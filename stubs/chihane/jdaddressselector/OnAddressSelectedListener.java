// Stand-in for JDAddressSelector's OnAddressSelectedListener: only the member this app implements.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {

    /** A part left empty arrives as null. */
    void onAddressSelected(Province province, City city, County county, Street street);
}
