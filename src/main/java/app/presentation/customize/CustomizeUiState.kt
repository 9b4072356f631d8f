package app.presentation.customize

import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel

/**
 * Holds the row, zipper and background lists shown on the customize screen together as one value.
 */
data class CustomizeUiState(
    val rowItems: List<RowModel>,
    val zipperItems: List<ZipperModel>,
    val backgroundItems: List<MivoNexModel>
)
