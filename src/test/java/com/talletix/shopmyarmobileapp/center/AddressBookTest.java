package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.AddressActivity;
import com.talletix.shopmyarmobileapp.center_page.AddressListActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** "My Addresses" -> new addresses with the cascaded region spinners -> saved and listed -> default moved -> deleted (from the list, from the edit form). */
public class AddressBookTest extends CenterTestBase {
    @Test
    public void addsAddressesMovesDefaultThenDeletes() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(row(main, account.RvAccount, 0)); // "My Addresses"
        ActivityController<AddressListActivity> listController = open(main, AddressListActivity.class);
        AddressListActivity list = listController.get();
        assertEquals(0, list.addressList_adapter.getItemCount());

        addAddress(list, "Ana Lee"); // the first address becomes the default
        listController.pause().resume(); // back on the list: it reloads
        waitFor(() -> list.addressList_adapter.getItemCount() == 1);
        String shown = String.join("|", texts(row(list, list.rvAddressList, 0)));
        assertTrue(shown, shown.contains("Ana Lee") && shown.contains("Kamayut"));

        addAddress(list, "Ben Ko");
        listController.pause().resume();
        waitFor(() -> list.addressList_adapter.getItemCount() == 2);
        assertTrue(isDefault(list, 0) && !isDefault(list, 1));
        click(row(list, list.rvAddressList, 1).findViewById(R.id.chk_default)); // "Default" on the second moves it there
        waitFor(() -> isDefault(list, 1) && !isDefault(list, 0));

        click(row(list, list.rvAddressList, 0).findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        waitFor(() -> list.addressList_adapter.getItemCount() == 1);

        click(row(list, list.rvAddressList, 0).findViewById(R.id.ll_edit)); // the edit form deletes too, from its toolbar
        AddressActivity form = follow(list, AddressActivity.class);
        click(form.toolbarDeleteAddress);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        waitFor(form::isFinishing);
        listController.pause().resume();
        waitFor(() -> list.addressList_adapter.getItemCount() == 0);
    }

    /** From the list: "+" -> the form, with the cascaded region spinners down to a township, saved and confirmed. */
    private void addAddress(AddressListActivity list, String name) {
        click(list.fbtnNewAddress);
        AddressActivity form = follow(list, AddressActivity.class);
        waitFor(() -> form.spnRegion.getCount() > 1);
        assertEquals("Myanmar", ((com.talletix.shopmyarmobileapp.center_page.object.AddressRegionObj) form.spnCountry.getSelectedItem()).getName());
        select(form, form.spnRegion, 1); // Yangon Region
        waitFor(() -> form.spnCity.getCount() > 1);
        select(form, form.spnCity, 1); // Yangon
        waitFor(() -> form.spnTownship.getCount() > 1);
        select(form, form.spnTownship, 1); // Kamayut
        assertEquals(PHONE, form.etPhno.getText().toString()); // prefilled from the user
        form.etName.setText(name);
        form.etAddress.setText("No 5, Pyay Road");
        click(form.mbtnEditAddress);
        Dialog saved = ShadowDialog.getLatestDialog();
        click(saved.findViewById(R.id.btnYes));
        assertTrue(form.isFinishing());
    }

    private static boolean isDefault(AddressListActivity list, int pos) {
        return ((android.widget.CheckBox) row(list, list.rvAddressList, pos).findViewById(R.id.chk_default)).isChecked();
    }

    private void select(android.app.Activity a, android.widget.Spinner spinner, int position) {
        layout(a); // first the spinner reports its placeholder selected; that call's answer must not come after ours
        waitIdle();
        spinner.setSelection(position);
        layout(a);
        waitIdle();
    }
}
