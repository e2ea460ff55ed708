/*
 * Made through newInstance, which stores the directory path and a serializable filter in the
 * fragment arguments, so both are still there when the fragment is recreated. onCreateView reads
 * them back and lists the directory through FileUtils.getFileList. It then gives the list to a
 * DirectoryAdapter, whose clicks are forwarded to the host activity.
 */
package com.torridex.materialfilepicker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torridex.databinding.FragmentDirectoryBinding
import com.torridex.materialfilepicker.filter.FileFilter
import com.torridex.materialfilepicker.utils.FileUtils
import java.io.File

/**
 * The entries of one directory that pass the filter; the empty view shows when none do. A click
 * goes to the activity, which must implement FileClickListener.
 */
class DirectoryFragment : Fragment() {

    interface FileClickListener {
        fun onFileClicked(file: File)
    }

    companion object {
        private const val ARG_PATH = "arg_path"
        private const val ARG_FILTER = "arg_filter"

        fun newInstance(path: String, filter: FileFilter) = DirectoryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PATH, path)
                putSerializable(ARG_FILTER, filter)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDirectoryBinding.inflate(inflater, container, false)
        // A fragment built without newInstance has no arguments or no ARG_PATH, and fails here.
        val directory = File(requireArguments().getString(ARG_PATH)!!)
        val filter = requireArguments().getSerializable(ARG_FILTER) as FileFilter
        val files = FileUtils.getFileList(directory, filter)
        binding.directoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The safe cast drops the click without any error when the host activity does not
        // implement FileClickListener.
        binding.directoryRecyclerView.adapter = DirectoryAdapter(files) { file ->
            (activity as? FileClickListener)?.onFileClicked(file)
        }
        binding.directoryRecyclerView.setEmptyView(binding.directoryEmptyView)
        return binding.root
    }
}
