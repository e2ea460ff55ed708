/*
 * Shows the items of one category model as a grid of thumbnails and lets the user toggle an item's
 * favourite and parental-control flags. A ThumbAdapter built over the model's thumbList feeds the
 * grid, and this fragment receives the adapter's row callbacks. A favourite toggle flips the
 * item's flag and adds it to or removes it from the shared favourites category in
 * Thumblist_Settings.thumb_List. It then passes the item to Utils.storeToFavoriteList and calls
 * notifyAllAdapter, which refreshes this grid, broadcasts the changed model and updates the
 * empty-list label. Parental-control changes may first ask for a password through a dialog,
 * depending on the stored password and the static confirmation flag.
 */
package com.torridex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torridex.R;
import com.torridex.adapter.thumblist.ThumbAdapter;
import com.torridex.crash_handler.CrashReportActivity;
import com.torridex.crash_handler.HandleAppCrash;
import com.torridex.manager.SharedPreferenceManager;
import com.torridex.models.channels.ThumbModel;
import com.torridex.models.channels.Thumblist_Settings;
import com.torridex.receiver.AllInOneReceiver;
import com.torridex.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ThumbListFragment extends Fragment implements ThumbAdapter.MessageAdapterListener {

    /**
     * These four labels are shown in the long-press menu and then compared against the tapped
     * label, so the menu text and the branch tests always use the same strings.
     */
    private static final String SET_PARENTAL_CONTROL = "Set Parental Control";
    private static final String REMOVE_PARENTAL_CONTROL = "Remove Parental Control";
    private static final String ADD_FAVORITES = "Add Favorites";
    private static final String REMOVE_FROM_FAVORITES = "Remove From Favorites";
    /**
     * Set from the model's name by the model constructor; it keeps "Dummy" when the empty
     * constructor is used.
     */
    public String TITLE = "Dummy";
    /**
     * Category whose thumbList backs the grid; onCreateView restarts the app when this or its list
     * is null.
     */
    public ThumbModel main_ThumbModel;
    public static final String EXTRA_MODEL = "extra_model";
    /**
     * Created in onCreateView, so updateFavoriteLabel, onQueryTextChange and notifyAllAdapter must
     * only run after the view has been built.
     */
    public ThumbAdapter thumbAdapter;

    GridView gridview;

    FloatingActionButton fab;
    private LinearLayout ll_txt_fav_lable;


    /**
     * Leaves main_ThumbModel null, so a fragment built this way takes the restart branch in
     * onCreateView.
     */
    public ThumbListFragment() {

    }

    /**
     * Stores the category and takes its name as TITLE; the model is held only in this field, not
     * in the fragment arguments.
     */
    public ThumbListFragment(ThumbModel thumbModel) {
        this.main_ThumbModel = thumbModel;
        TITLE = thumbModel.name;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thumb, container, false);

        HandleAppCrash.deploy(getContext(), CrashReportActivity.class);


        gridview = (GridView) rootView.findViewById(R.id.gridview);
        // Thumblist_Settings.thumb_width is in dp and is converted to pixels for the device
        // density before it is used as the column width.
        gridview.setColumnWidth(Utils.pxFromDp(getContext(), Thumblist_Settings.thumb_width));

        ll_txt_fav_lable = (LinearLayout) rootView.findViewById(R.id.ll_txt_fav_lable);

        // Without its model the fragment cannot be shown, so the app is restarted
        if (main_ThumbModel == null || main_ThumbModel.thumbList == null) {
            Context context = getContext();
            // The launch intent of this app's own package starts it again, and System.exit then
            // ends the current process.
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            System.exit(0);

            return null;
        }


        // The adapter receives the model's own list, so changes made to main_ThumbModel.thumbList
        // appear in the grid after notifyDataSetChanged.
        thumbAdapter = new ThumbAdapter(getActivity(), main_ThumbModel.thumbList, this);
        gridview.setAdapter(thumbAdapter);
        // Short taps only show a toast with the position; long presses and favourite taps arrive
        // through the adapter listener methods below.
        gridview.setOnItemClickListener((parent, v, position, id) -> {
            Toast.makeText(getActivity(), "Position: " + position, Toast.LENGTH_SHORT).show();
        });
        updateFavoriteLabel();


        return rootView;
    }

    /**
     * Shows the label layout only when the list is null or empty and hides it otherwise, then
     * refreshes the grid. For example, removing the last item from a list of one makes the label
     * visible. The null check on the label covers calls made before the view exists, but
     * thumbAdapter is not checked.
     */
    public void updateFavoriteLabel() {
        if (ll_txt_fav_lable != null) {
            if (main_ThumbModel.thumbList == null || main_ThumbModel.thumbList.size() == 0)
                ll_txt_fav_lable.setVisibility(View.VISIBLE);
            else
                ll_txt_fav_lable.setVisibility(View.GONE);
        }
        thumbAdapter.notifyDataSetChanged();
    }


    /**
     * Passes the query to the adapter's Filter, which filters asynchronously; returning false
     * reports the event as not consumed.
     */
    public boolean onQueryTextChange(String newText) {
        thumbAdapter.getFilter().filter(newText);
        return false;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * When the page is no longer visible, the filter is reset with an empty query so the full list
     * shows when the user comes back; the null check covers calls made before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            if (thumbAdapter != null) {
                thumbAdapter.getFilter().filter("");
            }
        }
    }

    /**
     * Builds a two-item menu whose labels mirror the item's current state. For example, an item
     * that is a favourite and unprotected gets "Remove From Favorites" and "Set Parental Control".
     */
    @Override
    public void onRowLongClicked(final int position, final ThumbModel thumbModel) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        List<String> menuItems = new ArrayList<>();

        if (thumbModel.is_favorite) {
            menuItems.add(REMOVE_FROM_FAVORITES);
        } else {
            menuItems.add(ADD_FAVORITES);
        }

        if (thumbModel.is_password_protected) {
            menuItems.add(REMOVE_PARENTAL_CONTROL);
        } else {
            menuItems.add(SET_PARENTAL_CONTROL);
        }


        builder.setNegativeButton("cancel", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.setItems(menuItems.toArray(new String[menuItems.size()]), (dialog, item) -> {

            // The index of the tapped item refers to menuItems, which was turned into the
            // array shown.
            String selectedItem = menuItems.get(item);



            // selectedItem is a single label, so at most one of the four branches in the two
            // chains below runs for a tap.
            if (selectedItem.equalsIgnoreCase(ADD_FAVORITES)) {
                thumbModel.is_favorite = true;

                // The favourites category is the one with id -2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The lookup for category id -2 uses streams and only runs on API 24 and
                    // above; on older versions the flag, the Utils call and the notify still
                    // happen, but the shared favourites category is not updated.
                    List<ThumbModel> favoriteCategories = Thumblist_Settings.thumb_List.stream().filter(element -> element.id == -2).collect(Collectors.toList());
                    if (favoriteCategories.size() > 0) {
                        ThumbModel favoriteCategory = favoriteCategories.get(0);
                        // The same instance is added, so the favourites category and this list
                        // share one object.
                        if (favoriteCategory.thumbList != null)
                            favoriteCategory.thumbList.add(thumbModel);
                    }
                }

                Utils.storeToFavoriteList(thumbModel);
                notifyAllAdapter(thumbModel);
            } else if (selectedItem.equalsIgnoreCase(REMOVE_FROM_FAVORITES)) {
                thumbModel.is_favorite = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<ThumbModel> favoriteCategories = Thumblist_Settings.thumb_List.stream().filter(element -> element.id == -2).collect(Collectors.toList());
                    if (favoriteCategories.size() > 0) {
                        ThumbModel favoriteCategory = favoriteCategories.get(0);
                        if (favoriteCategory.thumbList != null) {
                            // Matches are collected first and removed after the loop, because
                            // removing from thumbList inside its for-each loop would throw
                            // ConcurrentModificationException. Every entry that passes isMatch is
                            // removed, not only the first.
                            ArrayList<ThumbModel> toRemove = new ArrayList();
                            for (ThumbModel favorite : favoriteCategory.thumbList) {

                                if (favorite.isMatch(thumbModel)) {
                                    toRemove.add(favorite);
                                }
                            }

                            for (ThumbModel favorite : toRemove) {
                                favoriteCategory.thumbList.remove(favorite);
                            }

                        }
                    }
                }

                // Utils.storeToFavoriteList is called for both adding and removing, always after
                // is_favorite has already been changed.
                Utils.storeToFavoriteList(thumbModel);
                notifyAllAdapter(thumbModel);
            }


            // This chain runs after the favourite chain and handles the other two menu labels.
            if (selectedItem.equalsIgnoreCase(SET_PARENTAL_CONTROL)) {
                setParentalControl(thumbModel);
            } else if (selectedItem.equalsIgnoreCase(REMOVE_PARENTAL_CONTROL)) {
                removeParentalControl(thumbModel);
            }

        });

        builder.create().show();
    }

    /**
     * When the stored password is empty (the default when none is saved), the user must create one
     * through the dialog before the item is protected. Once a password exists, the item is marked
     * protected immediately without any prompt.
     */
    private void setParentalControl(ThumbModel thumbModel) {
        String password = SharedPreferenceManager.getString(SharedPreferenceManager.PARENTAL_PASSWORD, "");

        if (password.equalsIgnoreCase("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialog = inflater.inflate(R.layout.dialog_enter_password, null);
            builder.setPositiveButton("ok", null);
            builder.setNegativeButton("cancel", null);
            builder.setView(dialog);
            final TextInputLayout txt_input_enter_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_enter_password);
            final TextInputLayout txt_input_confirm_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_confirm_password);
            final TextInputLayout txt_input_new_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_new_password);
            final TextInputEditText et_new_password = (TextInputEditText) dialog.findViewById(R.id.et_new_password);
            final TextInputEditText et_confirm_password = (TextInputEditText) dialog.findViewById(R.id.et_confirm_password);
            final TextInputEditText et_enter_password = (TextInputEditText) dialog.findViewById(R.id.et_enter_password);

            txt_input_enter_password.setErrorEnabled(false);
            txt_input_confirm_password.setErrorEnabled(false);
            txt_input_new_password.setErrorEnabled(false);

            txt_input_enter_password.setVisibility(View.GONE);
            txt_input_confirm_password.setVisibility(View.GONE);
            txt_input_new_password.setVisibility(View.GONE);

            if (password.equalsIgnoreCase("")) {
                txt_input_confirm_password.setVisibility(View.VISIBLE);
                txt_input_new_password.setVisibility(View.VISIBLE);
                builder.setTitle("Set Your Password");
            } else {
                txt_input_enter_password.setVisibility(View.VISIBLE);
                builder.setTitle("Enter Your Password");
            }

            // The dialog is created before the show listener is attached, because the positive
            // button only exists once the dialog is shown.
            final AlertDialog alertDialog = builder.create();

            // The click listener is replaced so the dialog stays open on invalid input
            alertDialog.setOnShowListener(dialogInterface -> {
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Checks run in order: an empty new password sets an error on that field; a
                // mismatch with the confirm field sets an error there and clears the first one;
                // otherwise the password is saved and the item is protected.
                btnPositive.setOnClickListener(v -> {

                    if (et_new_password.getText().toString().equalsIgnoreCase("")) {
                        txt_input_new_password.setErrorEnabled(true);
                        txt_input_new_password.setError("Password is required");
                    } else if (!et_new_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                        txt_input_confirm_password.setErrorEnabled(true);
                        txt_input_confirm_password.setError("Password don't match");
                        txt_input_new_password.setError("");
                        txt_input_new_password.setErrorEnabled(false);
                    } else {
                        // This static flag lets later removeParentalControl calls skip the
                        // password prompt while it stays true.
                        Thumblist_Settings.is_Password_Confirmed = true;
                        SharedPreferenceManager.putString(SharedPreferenceManager.PARENTAL_PASSWORD, et_new_password.getText().toString());
                        txt_input_confirm_password.setError("");
                        txt_input_new_password.setError("");
                        txt_input_new_password.setErrorEnabled(true);
                        txt_input_confirm_password.setErrorEnabled(true);

                        thumbModel.is_password_protected = true;
                        Utils.storeToPasswordProtectedList(thumbModel);
                        notifyAllAdapter(thumbModel);
                        alertDialog.dismiss();
                    }
                });

            });
            alertDialog.show();
        } else {

            thumbModel.is_password_protected = true;
            Utils.storeToPasswordProtectedList(thumbModel);
            notifyAllAdapter(thumbModel);
        }
    }

    /**
     * Unless a password was already confirmed, asks for the stored password and removes protection
     * only when it is entered correctly. After one success the static flag lets later removals go
     * through without asking.
     */
    private void removeParentalControl(ThumbModel thumbModel) {
        if (!Thumblist_Settings.is_Password_Confirmed) {
            // The stored password is read once here and compared later inside the click listener.
            String password = SharedPreferenceManager.getString(SharedPreferenceManager.PARENTAL_PASSWORD, "");


            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialog = inflater.inflate(R.layout.dialog_enter_password, null);
            builder.setPositiveButton("ok", null);
            builder.setNegativeButton("cancel", null);
            builder.setView(dialog);
            final TextInputLayout txt_input_enter_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_enter_password);
            final TextInputLayout txt_input_confirm_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_confirm_password);
            final TextInputLayout txt_input_new_password = (TextInputLayout) dialog.findViewById(R.id.txt_input_new_password);
            final TextInputEditText et_new_password = (TextInputEditText) dialog.findViewById(R.id.et_new_password);
            final TextInputEditText et_confirm_password = (TextInputEditText) dialog.findViewById(R.id.et_confirm_password);
            final TextInputEditText et_enter_password = (TextInputEditText) dialog.findViewById(R.id.et_enter_password);

            txt_input_enter_password.setErrorEnabled(false);
            txt_input_confirm_password.setErrorEnabled(false);
            txt_input_new_password.setErrorEnabled(false);

            txt_input_enter_password.setVisibility(View.GONE);
            txt_input_confirm_password.setVisibility(View.GONE);
            txt_input_new_password.setVisibility(View.GONE);

            txt_input_enter_password.setVisibility(View.VISIBLE);

            builder.setTitle("Enter Your Password");

            final AlertDialog alertDialog = builder.create();

            alertDialog.setOnShowListener(dialogInterface -> {
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setOnClickListener(v -> {

                    if (et_enter_password.getText().toString().equalsIgnoreCase("")) {
                        txt_input_enter_password.setError("Password is required");
                        txt_input_enter_password.setErrorEnabled(true);
                    } else if (!et_enter_password.getText().toString().equals(password)) {
                        txt_input_enter_password.setErrorEnabled(true);
                        txt_input_enter_password.setError("Wrong Password");
                    } else {
                        Thumblist_Settings.is_Password_Confirmed = true;
                        txt_input_enter_password.setError("");

                        thumbModel.is_password_protected = false;
                        Utils.storeToPasswordProtectedList(thumbModel);
                        notifyAllAdapter(thumbModel);

                        alertDialog.dismiss();

                    }
                });

            });
            alertDialog.show();


        } else {

            thumbModel.is_password_protected = false;
            Utils.storeToPasswordProtectedList(thumbModel);
            notifyAllAdapter(thumbModel);
        }
    }

    /**
     * Order: refresh this grid, broadcast the model, then update the label. updateToAllInOneArray
     * also calls updateFavoriteLabel, so the label update and grid refresh run twice per change.
     */
    private void notifyAllAdapter(ThumbModel thumbModel) {

        thumbAdapter.notifyDataSetChanged();
        updateToAllInOneArray(thumbModel);
        updateFavoriteLabel();
    }

    /**
     * Sends the changed model as EXTRA_MODEL under the AllInOneReceiver.NOTIFY_DATASET_CHANGE
     * action, so any receiver registered for that action gets it. putExtra with this object
     * requires ThumbModel to be Serializable or Parcelable.
     */
    private void updateToAllInOneArray(ThumbModel thumbModel) {
        Intent intent = new Intent();
        intent.setAction(AllInOneReceiver.NOTIFY_DATASET_CHANGE);
        intent.putExtra(EXTRA_MODEL, thumbModel);
        getContext().sendBroadcast(intent);
        updateFavoriteLabel();

    }

    /**
     * Long presses with a parent adapter are ignored here; the menu comes from the two-argument
     * version.
     */
    @Override
    public void onRowLongClicked(int position, ThumbModel thumbModel, Adapter parentAdapter) {

    }

    /**
     * A favourite tap toggles in the same way as the dialog. It flips the flag, adds the item to
     * or removes it from the id -2 category (on API 24 and above), calls Utils.storeToFavoriteList
     * and notifies.
     */
    @Override
    public void onRowFavouriteClicked(int position, ThumbModel thumbModel) {
        if (!thumbModel.is_favorite) {
            thumbModel.is_favorite = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<ThumbModel> favoriteCategories = Thumblist_Settings.thumb_List.stream().filter(element -> element.id == -2).collect(Collectors.toList());
                if (favoriteCategories.size() > 0) {
                    ThumbModel favoriteCategory = favoriteCategories.get(0);
                    if (favoriteCategory.thumbList != null) {
                        favoriteCategory.thumbList.add(thumbModel);
                    }
                }
            }

            Utils.storeToFavoriteList(thumbModel);
            notifyAllAdapter(thumbModel);
        } else if (thumbModel.is_favorite) {
            thumbModel.is_favorite = false;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<ThumbModel> favoriteCategories = Thumblist_Settings.thumb_List.stream().filter(element -> element.id == -2).collect(Collectors.toList());
                if (favoriteCategories.size() > 0) {
                    ThumbModel favoriteCategory = favoriteCategories.get(0);
                    if (favoriteCategory.thumbList != null) {
                        ArrayList<ThumbModel> toRemove = new ArrayList();
                        for (ThumbModel favorite : favoriteCategory.thumbList) {

                            if (favorite.isMatch(thumbModel)) {
                                toRemove.add(favorite);
                            }
                        }

                        for (ThumbModel favorite : toRemove) {
                            favoriteCategory.thumbList.remove(favorite);
                        }

                    }
                }
            }

            Utils.storeToFavoriteList(thumbModel);
            notifyAllAdapter(thumbModel);
        }
    }

    /**
     * Thumbnail taps need no handling in this fragment.
     */
    @Override
    public void onThumbClicked(int position, ThumbModel thumbModel) {
    }
}
