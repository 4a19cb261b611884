/*
 * Shows every client from the local database in a searchable list, sends taps to the detail screen
 * and sends long presses to an actions dialog. onCreate loads the list once, builds the adapter
 * and publishes it through AdapterHolder, and on first launch offers to restore a backup;
 * onViewCreated then attaches that adapter to the RecyclerView. Search swaps the adapter's
 * contents for a name-filtered copy, and the searching flag decides whether taps send the filtered
 * list or the full one. The language choice is kept in a private preferences file, and the host is
 * told to refresh through RefreshListener.
 */
package com.velnofen.addclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velnofen.R;
import com.velnofen.activities.ActivityClientDetail;
import com.velnofen.clients.ClientAdapter;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.backup.DatabaseBackup;
import com.velnofen.dialogs.ClientActionsDialog;
import com.velnofen.dialogs.RestoreAlertDialog;
import com.velnofen.listeners.RecyclerItemClickListener;
import com.velnofen.listeners.RefreshListener;
import com.velnofen.model.AdapterHolder;
import com.velnofen.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the search callbacks and the row click callbacks, so the SearchView and
 * RecyclerItemClickListener report straight into this fragment.
 */
public class ClientListFragment extends Fragment implements SearchView.OnQueryTextListener, RecyclerItemClickListener.ItemClickListener {

    RecyclerView recyclerView;
    ClientAdapter adapter;
    /**
     * Result of the last filter; it is used in place of clients only while searching is true.
     */
    List<Client> searchResults;
    SearchView searchView;
    /**
     * Set from replaceClients' return value on each query change and cleared when search
     * collapses; the click handlers use it to choose which list their position indexes into.
     */
    Boolean searching = false;
    /**
     * Full list loaded once in onCreate; when the database returns null, no adapter is created or
     * attached.
     */
    private List<Client> clients;
    ClientDatabase database;
    private SharedPreferences preferences;
    /**
     * Mirrors the stored "ur" flag and is sent to the detail screen with each tap.
     */
    private boolean urdu = false;
    private RefreshListener refreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_data, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained instance is attached again after each activity re-creation, and onDetach
        // clears the listener so this picks up the new host; the cast throws ClassCastException if
        // the host does not implement RefreshListener.
        if (refreshListener == null) {
            refreshListener = (RefreshListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new ClientDatabase(getActivity());
        setHasOptionsMenu(true);
        // Keeps this instance, with its open database and adapter, across configuration changes,
        // so onCreate and onDestroy run once for it.
        setRetainInstance(true);
        preferences = getActivity().getSharedPreferences("languagePrefrences", Context.MODE_PRIVATE);
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // The first-run flag lives in the activity's own preferences and commit writes it
        // synchronously, so the restore prompt appears only on the first launch.
        if (pref.getBoolean("firstTime", true)) {
            checkForBackup();
            pref.edit().putBoolean("firstTime", false).commit();

        }
        clients = database.getAllClients();
        if (clients != null) {
            adapter = new ClientAdapter(getActivity(), clients);
            // Shared statically so ClientActionsDialog can remove a deleted row from the visible
            // list.
            AdapterHolder.adapter = adapter;
        }
    }

    private void checkForBackup() {
        if (new DatabaseBackup().hasBackup()) {
            new RestoreAlertDialog().show(getFragmentManager(), "restoreAlert");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.menuSaveClient).setVisible(false);
        menu.findItem(R.id.menuBackUp).setVisible(true);
        menu.findItem(R.id.menuEnglish).setVisible(true);
        menu.findItem(R.id.menuUrdu).setVisible(true);
        // The stored "ur" flag picks which language item is checked and brings the urdu field in
        // line with it.
        if (preferences.getBoolean("ur", false)) {
            menu.findItem(R.id.menuUrdu).setChecked(true);
            urdu = true;
        } else {
            menu.findItem(R.id.menuEnglish).setChecked(true);
            urdu = false;
        }
        // Search is wired only from Honeycomb on; collapsing it puts the full list back in the
        // adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MenuItem item = menu.findItem(R.id.menuSearch).setVisible(true);
            searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.setOnQueryTextListener(this);
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Leave search mode and show the full list again
                    searching = false;
                    adapter.replaceClients(clients);
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }
            });

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.Data_list);
        searchView = (SearchView) view.findViewById(R.id.menuSearch);
        // Taps and long presses on rows arrive in onItemClick and onItemLongClick with the adapter
        // position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (clients != null) {
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menuEnglish:
                // Clearing the whole file removes "ur", which onCreateOptionsMenu then reads as
                // false, meaning English; refresh lets the host rebuild for the new language.
                preferences.edit().clear().commit();
                urdu = false;
                item.setChecked(true);
                refreshListener.refresh();
                break;
            case R.id.menuUrdu:
                preferences.edit().putBoolean("ur", true).commit();
                urdu = true;
                item.setChecked(true);
                refreshListener.refresh();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive substring match on the name, keeping list order and lower-casing in the
     * default locale. For the query "Ali" the key is "ali", so "Khalid" matches; an empty query
     * matches every client.
     */
    private List<Client> filterClients(List<Client> fullClientList, String query) {
        query = query.toLowerCase();
        final List<Client> filteredClients = new ArrayList<>();
        for (Client client : fullClientList) {
            final String name = client.getName().toLowerCase();
            if (name.contains(query)) {
                filteredClients.add(client);
            }
        }
        return filteredClients;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String searchForWord) {
        // Always filters from the full list, so deleting characters widens the result again.
        searchResults = filterClients(clients, searchForWord);
        searching = adapter.replaceClients(searchResults);
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        refreshListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the retained instance this runs once, closing the database opened in onCreate.
        database.closeDatabase();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes whatever list the adapter shows, so that same list is sent as JSON
        // alongside it under "clientsList".
        if (searching) {
            startActivity(new Intent(getActivity(), ActivityClientDetail.class).putExtra("position", position).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("ur", urdu).putExtra("clientsList", new Gson().toJson(searchResults)));
        } else {
            startActivity(new Intent(getActivity(), ActivityClientDetail.class).putExtra("position", position).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("ur", urdu).putExtra("clientsList", new Gson().toJson(clients)));
        }
        // NO_ANIMATION suppresses the default transition so this slide animation is used instead.
        getActivity().overridePendingTransition(R.anim.transition_right_in, R.anim.transition_left_in);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Bundle bundle = new Bundle();
        // ClientActionsDialog reads these two keys back and indexes the decoded list with the
        // position.
        bundle.putString("modelList", new Gson().toJson(searching ? searchResults : clients));
        bundle.putInt("position", position);
        ClientActionsDialog dialog = new ClientActionsDialog();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "alertAllData");

    }
}
