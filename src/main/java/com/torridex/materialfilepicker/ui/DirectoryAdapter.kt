/*
 * Shows the given files as RecyclerView rows, in list order, using the file picker's row layout.
 * Each row sets its icon and subtitle from whether its entry is a directory. A click on a row
 * hands that row's File to the onClick callback supplied by the caller.
 */
package com.torridex.materialfilepicker.ui

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torridex.R
import com.torridex.databinding.MaterialFilePickerRowFileBinding
import java.io.File

/**
 * One row per file: its name, and "Directory" or its size.
 */
class DirectoryAdapter(
    private val files: List<File>,
    private val onClick: (File) -> Unit
) : RecyclerView.Adapter<DirectoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: MaterialFilePickerRowFileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MaterialFilePickerRowFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        val context = holder.itemView.context
        holder.binding.itemFileTitle.text = file.name
        if (file.isDirectory) {
            holder.binding.itemFileImage.setImageResource(R.drawable.ic_folder_black_24dp)
            holder.binding.itemFileSubtitle.text = context.getString(R.string.type_directory)
        } else {
            holder.binding.itemFileImage.setImageResource(R.drawable.ic_app_file)
            // file.length() is a byte count, and formatShortFileSize turns it into a short size
            // string with a unit for the current locale.
            holder.binding.itemFileSubtitle.text = Formatter.formatShortFileSize(context, file.length())
        }
        /**
         * The listener is set again on every bind, so a recycled row always reports the file it
         * now shows.
         */
        holder.itemView.setOnClickListener { onClick(file) }
    }

    override fun getItemCount() = files.size
}
