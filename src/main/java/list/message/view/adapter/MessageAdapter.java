package list.message.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists its sections one after another, each as its header row (when its params name a header
 * layout) followed by its items. View type 2 * i is section i's header and 2 * i + 1 its items.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<f.a.a.a.d_2> adapters = new ArrayList<>();

    public void addAdapter(f.a.a.a.d_2 section) {
        adapters.add(section);
    }

    public static int headerCount(f.a.a.a.d_2 section) {
        return section.params.b != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (f.a.a.a.d_2 section : adapters) {
            count += headerCount(section) + section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            f.a.a.a.d_2 section = adapters.get(i);
            int header = headerCount(section);
            if (position < header + section.getContentItemsTotal()) {
                return position < header ? 2 * i : 2 * i + 1;
            }
            position -= header + section.getContentItemsTotal();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        f.a.a.a.d_2 section = adapters.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.params.b : section.params.a, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (f.a.a.a.d_2 section : adapters) {
            int header = headerCount(section);
            if (position < header) {
                section.c(holder);
                return;
            }
            if (position < header + section.getContentItemsTotal()) {
                section.onBindItemViewHolder(holder, position - header);
                return;
            }
            position -= header + section.getContentItemsTotal();
        }
    }
}
