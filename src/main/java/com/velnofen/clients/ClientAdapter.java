/*
 * Feeds a RecyclerView of client cards from an in-memory list of Client objects. Each row is
 * inflated from one layout and wrapped in a ClientViewHolder. bindClientViewHolder then fills it
 * with name, address and city, plus a photo that Picasso loads from a file path held in the
 * client's record id. The list can be swapped wholesale or edited one item at a time. Each mutator
 * sends the matching RecyclerView notification, so only the affected rows are rebound.
 */
package com.velnofen.clients;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnofen.R;
import com.velnofen.model.Client;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter{

    List<Client> clients;
    Context context;

    public ClientAdapter(Context context, List<Client> clients) {

        this.clients = clients;
        this.context = context;

    }

    @Override
    public int getItemCount() {

        return clients.size();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createClientViewHolder(viewGroup, viewType);

    }

    public Boolean replaceClients(List<Client>clients){

            // Copies into a fresh list, so later changes to the caller's list do not reach the
            // adapter without another call.
            this.clients = new ArrayList<>();

            this.clients.addAll(clients);

            notifyDataSetChanged();

        return  true;

    }

    public void updateClient (int position, Client client){

        if(client != null)
        {
           clients.set(position,client);
           notifyItemChanged(position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a ClientViewHolder.
        ClientViewHolder holder = (ClientViewHolder)viewHolder;
        bindClientViewHolder(holder, position);

    }

    public void bindClientViewHolder(ClientViewHolder holder, int position) {

        Client client = clients.get(position);
        holder.nameText.setText(client.getName());
        holder.addressText.setText(client.getAddress());
        // The serial-number view shows the client's city.
        holder.serialText.setText(client.getCity());

        // Loads asynchronously: the progress icon shows while loading and the profile drawable if
        // the file cannot be read. The 50x50 centerCrop fills the circle while keeping the aspect
        // ratio.
        Picasso.with(context)
                .load(new File(client.getRecordId()))
                .resize(50, 50)
                .centerCrop()
                .error(R.drawable.profile)
                .placeholder(R.drawable.progress_icon)
                .into(holder.photoImage);
    }

    public void addClient(Client client){

        if(clients != null) {
            clients.add(client);
            // The new item is last, so its index is size minus one; for a list that was empty this
            // is 0.
            notifyItemInserted(clients.size() - 1);
        }
    }

    public void removeClient(int position){

        clients.remove(position);
        notifyItemRemoved(position);

    }

    public ClientViewHolder createClientViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View rowView = LayoutInflater.from(context).inflate(R.layout.listview_row, viewGroup, false);

        return new ClientViewHolder(rowView);
    }


    public class ClientViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView serialText;
        TextView nameText;
        TextView addressText;
        CircleImageView photoImage;

        public ClientViewHolder(View view){

            super(view);

            cardView = (CardView)view.findViewById(R.id.cardView);
            nameText = (TextView) view.findViewById(R.id.txtview);
            addressText = (TextView)view.findViewById(R.id.txtviewAddress);
            serialText = (TextView)view.findViewById(R.id.txtvwSerialNo);
            photoImage = (CircleImageView) view.findViewById(R.id.imgvwListRow);

        }

    }

}
