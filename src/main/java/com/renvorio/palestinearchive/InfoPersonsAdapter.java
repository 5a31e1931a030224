/*
 * Shows a list of person records in a RecyclerView and lets the user search, copy, save, delete
 * and add photos for entries. The list reference passed in becomes the static dataItem, which each
 * bound row reads in reverse order, and a full copy in dataItemSearch serves as the source that
 * NewFilter narrows back into dataItem. Each ViewHolder wires its own buttons: copy the ID, add to
 * or remove from the favorites database, and start a photo upload. The photo upload checks a
 * stored login flag, checks storage permission, and verifies the ID through VolleyRequests before
 * it opens the gallery picker. The first ViewHolder built also hooks the search box on InfoPersons
 * to the filter.
 */
package com.renvorio.palestinearchive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.Model.MPsInof;
import com.renvorio.palestinearchive.SQLFavorite.DatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;

// this class used to Bind the Data to Views in RecyclerView.
public class InfoPersonsAdapter extends RecyclerView.Adapter<InfoPersonsAdapter.ViewHolder> implements Filterable {
    /**
     * Static, so every adapter instance shares one list, and each constructor replaces it. It is
     * the caller's own list object, so the clear and addAll in publishResults and the removals for
     * favorites change the caller's list too.
     */
    public static ArrayList<MPsInof> dataItem;
    public  HashMap<String, String> hashMapMohafzaName = new HashMap<>();
    public HashMap<String, String> hashMapAreasName = new HashMap<>();
    Context context;
    String type;
    public OkHttpClient okHttpClient;
    String im;
    int num;
    /**
     * Holds a full copy of the records taken at construction. NewFilter always filters from this
     * copy, so narrowing dataItem never loses entries.
     */
    private ArrayList<MPsInof> dataItemSearch = new ArrayList<>();
    NewFilter mfilter;
    public ArrayList<MPsInof> itemSelect = new ArrayList<>();
    MaterialDialog materialDialog;
    MaterialDialog materialDialogImageRequestPermition;
    /**
     * The value "favorites" switches each row's button from saving to deleting. The five-argument
     * constructor leaves it empty, which means save mode.
     */
    String saved = "";
    /**
     * Built only once for the whole process, with whichever okHttpClient exists the first time a
     * row with a photo is bound.
     */
    static Picasso picasso;
    /**
     * Makes the search TextWatcher attach only once per adapter, even though every ViewHolder
     * constructor reaches that code.
     */
    boolean searchWatched;


    /**
     * constructor to get item data
     *
     * @param dataItems
     */
    public InfoPersonsAdapter(ArrayList<MPsInof> dataItems) {
        dataItem = dataItems;
    }

    /**
     * Stores the list and lookup maps, creates the filter and snapshots the records for searching.
     */
    public InfoPersonsAdapter(ArrayList<MPsInof> dataItems, Context context, String type, HashMap<String, String> hashMapMohafzaName, HashMap<String, String> hashMapAreasName) {
        dataItem = dataItems;
        this.context = context;
        this.type = type;
        this.hashMapMohafzaName = hashMapMohafzaName;
        this.hashMapAreasName = hashMapAreasName;
        mfilter = new NewFilter(this);
        dataItemSearch.addAll(dataItems);
    }
    /**
     * Same as the five-argument constructor, plus the mode string s that is kept in saved.
     */
    public InfoPersonsAdapter(ArrayList<MPsInof> dataItems, Context context, String type, HashMap<String, String> hashMapMohafzaName, HashMap<String, String> hashMapAreasName,String s) {
        dataItem = dataItems;
        this.context = context;
        this.type = type;
        this.hashMapMohafzaName = hashMapMohafzaName;
        this.hashMapAreasName = hashMapAreasName;
        mfilter = new NewFilter(this);
        dataItemSearch.addAll(dataItems);
        this.saved=s;
    }

    @Override
    public InfoPersonsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // infalte the item Layout
        View v =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_info,null);
        ViewHolder slh = new ViewHolder(v);
        return slh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Kept in a field, but the reverse index below is computed from it immediately, before any
        // other bind can change it.
        num=i;

        // set the data in items
        holder.numPerson.setText("   "+(i+1) +"   ");
        // Rows show the list newest-last-first: with 5 items, position 0 reads dataItem[4] and
        // position 4 reads dataItem[0]. The click handlers repeat this mapping with
        // getAdapterPosition().
        holder.IdPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getId());
        holder.namePerson.setText(dataItem.get((dataItem.size()-1)-this.num).getName());
        holder.fatherPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getFather());
        holder.gfatherPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getGfather());
        holder.familyPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getFamily());
        holder.motherPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getMother());
        holder.haePerson.setText(dataItem.get((dataItem.size()-1)-this.num).getHae());
        holder.birthPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getBirth());
        holder.agePerson.setText(dataItem.get((dataItem.size()-1)-this.num).getNumage());
        holder.naheaPerson.setText(dataItem.get((dataItem.size()-1)-this.num).getNahea());
        // Mohafza and area codes are shown through the name maps, and a code with no entry yields
        // null text.
        holder.mohafzacodePerson.setText(hashMapMohafzaName.get(dataItem.get((dataItem.size()-1)-this.num).getMohafzacode()));
        holder.areacodePerson.setText(hashMapAreasName.get(dataItem.get((dataItem.size()-1)-this.num).getAreacode()));
        holder.numhaePerson.setText(dataItem.get((dataItem.size()-1)-this.num).getNumhae());
        holder.numhomePerson.setText(dataItem.get((dataItem.size()-1)-this.num).getNumhome());
        im=dataItem.get((dataItem.size()-1)-this.num).getImage();
         // A dash, an empty string or the no-data placeholder text all mean no photo, so the
         // default person icon is shown instead of loading anything.
         if (  im.equalsIgnoreCase("-")|| im.equalsIgnoreCase("")|| im.equalsIgnoreCase("لا يوجد بيانات")) {
             holder.imageViewPerson.setImageResource(R.drawable.ic_person);
        }else {
             final String temp = im;
             // The static Picasso relies on okHttpClient, which the ViewHolder constructor has
             // already set by the time any bind runs.
             if (picasso == null)
                 picasso = new Picasso.Builder(context)
                     .downloader(new OkHttp3Downloader(okHttpClient)).build();
             // Builds the photo URL from the site base and the stored file name, for example
             // urlSite + "/PSApp/PhotoPerson/listPhoto/" + "123.jpg".
             picasso.load(VolleyRequests.urlSite+"/PSApp/PhotoPerson/listPhoto/"+temp)
                     .into(   holder.imageViewPerson
                     ,new Callback() {
                         @Override
                         public void onSuccess() {

                         }

                         @Override
                         public void onError() {
                             // When the network load fails, the same name is passed to
                             // BitmapFactory.decodeFile as a local file path.
                             holder.imageViewPerson.setImageBitmap(BitmapFactory.decodeFile(temp));

                         }
                     });

        }

        // Tapping the photo opens a zoomable PhotoView dialog that reuses whatever drawable the
        // row currently shows, either the placeholder or the loaded photo.
        holder.imageViewPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_custom_layout, null);
                PhotoView photoView = (PhotoView) dialogView.findViewById(R.id.imageViewDialog);
                photoView.setImageDrawable(holder.imageViewPerson.getDrawable());
                dialogBuilder.setView(dialogView);
                AlertDialog b = dialogBuilder.create();
                b.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows dataItem, so it shrinks and grows as the filter and deletions change
        // that shared list.
        return dataItem.size();
    }


    // to use Search filter
    @Override
    public Filter getFilter() {

        return mfilter;
    }

    /**
     * returns the selected items
     *
     * @return
     */
    public ArrayList<MPsInof> getItemSelect() {
        return itemSelect;
    }




    // The ViewHolder class used for set the items to views and his actions
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewPerson;
        public TextView numPerson, IdPerson, namePerson, fatherPerson, gfatherPerson, familyPerson, motherPerson, haePerson, birthPerson
                , agePerson
                , naheaPerson, mohafzacodePerson, areacodePerson, numhaePerson, numhomePerson, addImaDialog;
        public Button copyId, saveInFavorite;


        /**
         * Finds the row views and attaches all row actions once per holder. The handlers read
         * getAdapterPosition() when clicked, so a recycled holder always acts on its current row.
         */
        public ViewHolder(View view) {
            super(view);
            imageViewPerson = (ImageView) view.findViewById(R.id.imageViewArticles);
            numPerson=(TextView)view.findViewById(R.id.textNumPerson);
            IdPerson = (TextView) view.findViewById(R.id.textID);
            namePerson = (TextView) view.findViewById(R.id.textName);
            fatherPerson = (TextView) view.findViewById(R.id.textfather);
            gfatherPerson = (TextView) view.findViewById(R.id.textGfather);
            familyPerson = (TextView) view.findViewById(R.id.textFamily);
            motherPerson = (TextView) view.findViewById(R.id.textMother);
            haePerson = (TextView) view.findViewById(R.id.textHae);
            birthPerson = (TextView) view.findViewById(R.id.textBirthday);
            naheaPerson = (TextView) view.findViewById(R.id.textNahea);
            mohafzacodePerson = (TextView) view.findViewById(R.id.textMohafzaCode);
            areacodePerson = (TextView) view.findViewById(R.id.textAreaCode);
            numhaePerson = (TextView) view.findViewById(R.id.textNumhae);
            numhomePerson = (TextView) view.findViewById(R.id.textNumHome);
            addImaDialog = (TextView) view.findViewById(R.id.add_Img_infoPerson);
            copyId = (Button) view.findViewById(R.id.but_Copy);
            saveInFavorite = (Button) view.findViewById(R.id.but_Favorite);
            agePerson = (TextView) view.findViewById(R.id.textAge);




            // to copy id to clipboard
            copyId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses the same reversed index as onBindViewHolder, so the copied ID matches
                    // the one shown in the row.
                    ClipData clip = ClipData.newPlainText("Copied Id", dataItem.get((dataItem.size()-1)
                            -getAdapterPosition()).getId());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(context, "تم نسخ رقم الهوية", Toast.LENGTH_LONG).show();
                }
            });

            // saved is read when the holder is built, so the button mode is fixed for the lifetime
            // of this adapter's holders.
            if (!saved.equalsIgnoreCase("favorites"))
                {
                // to save profile from search to SQLLite
                saveInFavorite.setText("حفظ بالمفضلة");

                saveInFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the row's record to the local favorites database through
                        // DatabaseHandler.
                        DatabaseHandler db = new DatabaseHandler(context);
                        db.addContact(dataItem.get(dataItem.size() - 1 - getAdapterPosition()));
                        Toast.makeText(context, "تم حفظ البيانات بالمفضلة.", Toast.LENGTH_LONG).show();

                    }
                });
            } else {
                // to remove profile from favorites in SQLLite
                saveInFavorite.setText("حذف من المفضلة");

                saveInFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseHandler db = new DatabaseHandler(context);
                        db.deleteContact(dataItem.get(dataItem.size() - 1 - getAdapterPosition()));
                        // The record is removed from the search copy first, while dataItem still
                        // has it at the computed index. Removing it from dataItem first would
                        // shift the index, so both calls would no longer refer to the same record.
                        dataItemSearch.remove(dataItem.get(dataItem.size()-1-getAdapterPosition()));
                        dataItem.remove(dataItem.get(dataItem.size()-1-getAdapterPosition()));
                        // Updates the result counter on InfoPersons and redraws every row, because
                        // the reverse indexing moves all positions.
                        InfoPersons.numOfResult.setText("النتائج : " + dataItem.size());

                        notifyDataSetChanged();


                    }
                });
            }

            // Without this guard, every new holder would add another watcher, and each keystroke
            // would run the filter several times.
            if (!searchWatched)
            InfoPersons.search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each text change starts a new filter pass over dataItemSearch with the whole
                    // current text.
                    getFilter().filter(s.toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchWatched = true;

            addImaDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Photo upload is allowed only when this stored flag is true, and it defaults
                    // to false when it has never been saved.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("isLoginRegisterPA", Context.MODE_PRIVATE);
                    boolean isLoginRegister = sharedPreferences.getBoolean("isLoginRegisterPA", false);

                    if (isLoginRegister) {
                        if (isStoragePermissionGrantedCheck()) {

                            // Closes an earlier permission-explanation dialog left open, now that
                            // permission is granted.
                            if (materialDialogImageRequestPermition != null)
                                if (!materialDialogImageRequestPermition.isCancelled())
                                    materialDialogImageRequestPermition.dismiss();
                            // An empty ID stops the flow before any request. Otherwise a progress
                            // dialog stays up until the lookup answers.
                            if (!dataItem.get(
                                    dataItem.size() - 1 - getAdapterPosition()).getId().isEmpty())
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("انتظر قليلاً")
                                        .content("جاري التحقق من رقم الهوية...")
                                        .progress(true, 0)
                                        .iconRes(R.drawable.ic_serch_item)
                                        .show();
                            else {
                                if (materialDialog != null) {
                                    materialDialog.dismiss();
                                }
                                return;
                            }


                            // Asks the server whether this ID exists before the image picker
                            // opens.
                            VolleyRequests volleyRequests = new VolleyRequests();
                            volleyRequests.setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                @Override
                                public void onDataReceivedA(ArrayList dataItems) {
                                    materialDialog.dismiss();
                                    // Only the first returned record is checked, and the no-data
                                    // placeholder name means the ID was not found or the request
                                    // failed.
                                    if (!((MPsInof) dataItems.get(0)).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                                        InfoPersons.idNumberPersonForImage =
                                                dataItem.get(dataItem.size() - 1 - getAdapterPosition()).getId();
                                        // Stores the ID and the real list index in InfoPersons
                                        // statics so the activity can tie the picked image to the
                                        // record when the result comes back.
                                        InfoPersons.positionPerson = dataItem.size() - 1 - getAdapterPosition();
                                        // Opens the gallery picker with request code 22, which the
                                        // hosting Activity must handle.
                                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.putExtra("idPersonForAddImage", dataItem.get(dataItem.size() - 1 - getAdapterPosition()).getId());
                                        ((Activity) context).startActivityForResult(intent, 22);
                                    } else {

                                        Toast.makeText(context, "خطا في رقم الهوية او الهوية غير موجود....وأيضاً تاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                            volleyRequests.doRequestForGetIdPArchive(dataItem.get(dataItem.size() -
                                            1 - getAdapterPosition()).getId(),
                                    "1");
                        } else {
                            // Without permission, this dialog explains why it is needed. The
                            // actual system request happens only once the user dismisses it.
                            materialDialogImageRequestPermition = new MaterialDialog.Builder(context)
                                    .title("رفع الصورة")
                                    .content("يجب إعطاء الصلاحية المطلوبة للتطبيق للوصول لذاكرة التخزين الخاصة بجهازك من اجل رفع الصورة...يرجى المحاولة مرة اخرى")
                                    .iconRes(R.drawable.ic_info_about)
                                    .cancelable(true)
                                    .show();
                            materialDialogImageRequestPermition.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Asks for read and write storage permission. The user must
                                    // tap the add-photo control again after granting it.
                                    isStoragePermissionGranted();

                                }
                            });
                        }
                    } else {
                        Toast.makeText(context, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة اضافة صور للأشخاص.", Toast.LENGTH_LONG).show();

                    }


                }
            });
            // Each holder rebuilds the shared client. It answers a server authentication challenge
            // by retrying with Basic credentials taken from MainActivity.
            okHttpClient = new OkHttpClient.Builder().authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, okhttp3.Response response) throws IOException {
                    String credential = Credentials.basic(MainActivity.usernameServ, MainActivity.passwordServ);
                    return response.request().newBuilder().header("Authorization", credential).build();
                }
            }).build();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });




        }

    }

    /**
     * Only checks, without prompting. It returns true when both read and write storage permission
     * are granted, or on API levels below 23, where they are granted at install.
     */
    public boolean isStoragePermissionGrantedCheck() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Same check as isStoragePermissionGrantedCheck, but when a permission is missing it also asks
     * the system for it.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                // Uses request code 1 and returns false right away. The answer arrives later in
                // the Activity's permission callback.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /*
        Filter  class
               */
    public class NewFilter extends Filter {
        /**
         * The adapter that publishResults tells to redraw.
         */
        public InfoPersonsAdapter mAdapter;

        public NewFilter(InfoPersonsAdapter adapter) {
            super();
            this.mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs off the main thread, so it only builds a new list and never touches dataItem.
            final ArrayList<MPsInof> filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // Empty text restores every record from the search copy.
            if (constraint.length() == 0) {

                filtered.addAll(dataItemSearch);
            } else {
                // Matching ignores case and surrounding spaces. For example, " Ah " matches a name
                // starting with "ah" or "Ah".
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final MPsInof mPsInof : dataItemSearch) {

                    // Records with a null name or mohafza code are skipped. A record matches when
                    // its name or its mohafza name from the map starts with the pattern.
                    if (mPsInof.getName() != null && mPsInof.getMohafzacode() != null) {
                        if (mPsInof.getName().toLowerCase().startsWith(filterPattern) ||
                                hashMapMohafzaName.get(mPsInof.getMohafzacode()).toLowerCase().startsWith(filterPattern)) {

                            filtered.add(mPsInof);
                        }
                    }
                }
            }
            results.values = filtered;
            results.count = filtered.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and refills the shared list in place, so every reader of
            // dataItem sees the filtered records.
            dataItem.clear();
            dataItem.addAll((ArrayList<MPsInof>) results.values);
            // The result counter lives on InfoPersons. Any failure while updating it is ignored so
            // the list still refreshes.
            try {
                InfoPersons.numOfResult.setText("النتائج : " + dataItem.size());
            } catch (Exception e) {

            }

            // A full refresh is needed because the reverse indexing means every row's content can
            // change.
            mAdapter.notifyDataSetChanged();

        }


    }
}
