/*
 * Shows a list of CodeItem rows in a RecyclerView through data binding and passes each row's
 * delete, share and open taps to the CodeCallback given at construction. onCreateViewHolder
 * inflates a binding per row, and onBindViewHolder fills it through the holder's bind method.
 * setCodeItems swaps in a new list and redraws every row. The isFoto flag chooses the prompt text
 * shown on each row.
 */
package de.meltetec.lasergameapp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.databinding.CodeItemBinding;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.view.callback.CodeCallback;

import java.util.List;

public class CodeRecyclerViewAdapter extends RecyclerView.Adapter<CodeRecyclerViewAdapter.CodeRecyclerViewHolder> {
    private String TAG = CodeRecyclerViewAdapter.class.getSimpleName();

    private CodeCallback codeCallback;
    private List<CodeItem> codeItems;
    /**
     * When true, each row's prompt uses the pictures string, otherwise the results string; it is
     * fixed once the adapter is built.
     */
    private boolean isFoto;

    public CodeRecyclerViewAdapter(List<CodeItem> codeItems, boolean isFoto, CodeCallback codeCallback) {
        this.codeItems = codeItems;
        this.isFoto = isFoto;
        this.codeCallback = codeCallback;
    }

    @NonNull
    @Override
    public CodeRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CodeItemBinding itemBinding = CodeItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new CodeRecyclerViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull CodeRecyclerViewHolder holder, int position) {
        holder.bind(codeItems.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later through setCodeItems.
        return codeItems == null ? 0 : codeItems.size();
    }

    public void setCodeItems(List<CodeItem> codeItems) {
        this.codeItems = codeItems;
        // Every row is redrawn because the whole list reference is replaced and no per-item change
        // is worked out.
        notifyDataSetChanged();
    }

    class CodeRecyclerViewHolder extends RecyclerView.ViewHolder {

        CodeItemBinding binding;

        CodeRecyclerViewHolder(CodeItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        void bind(CodeItem codeItem) {
            binding.resultCode.setText(codeItem.getCode());
            binding.resultSessionDate.setText(codeItem.getGameDate());
            binding.sessionDescription.setText(codeItem.getDescription());
            // Flushes the binding at once, so a recycled row shows its new texts before it is
            // drawn rather than one frame later.
            binding.executePendingBindings();

            if (isFoto) binding.codeTextClick.setText(R.string.CLICK_FOR_PICS);
            else binding.codeTextClick.setText(R.string.CLICK_FOR_RESULTS);

            // Listeners are set again on every bind and replace those left from the item this
            // recycled holder showed before.
            binding.codeDeleteClick.setOnClickListener(view -> {
                Log.d(TAG, "codeDeleteClick");
                // getAdapterPosition gives the row's position at the moment of the tap, which can
                // differ from the position it was bound at.
                codeCallback.onDeleteClicked(codeItem, getAdapterPosition());
                notifyDataSetChanged();
            });

            binding.codeShareClick.setOnClickListener(view -> {
                Log.d(TAG, "codeShareClick");
                // Share and open read the code back from the row's text view, so they send exactly
                // what the row shows.
                codeCallback.onShareClicked(binding.resultCode.getText().toString());
            });

            binding.codeTextClick.setOnClickListener(view -> {
                Log.d(TAG, "codeTextClick");
                codeCallback.onCodeClicked(binding.resultCode.getText().toString());
            });

            // A tap anywhere on the row does the same as a tap on the prompt text.
            binding.codeItemRow.setOnClickListener(view -> {
                Log.d(TAG, "codeItemRowClick");
                codeCallback.onCodeClicked(binding.resultCode.getText().toString());
            });
        }

    }

}
