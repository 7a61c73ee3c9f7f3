/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt install
 * ExceptionDetailViewModel_HiltModules.BindsModule into ViewModelComponent when the graph is
 * assembled.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules.BindsModule"
)
public class _com_calverex_smart_scene_record_exception_ExceptionDetailViewModel_HiltModules_BindsModule {
}
