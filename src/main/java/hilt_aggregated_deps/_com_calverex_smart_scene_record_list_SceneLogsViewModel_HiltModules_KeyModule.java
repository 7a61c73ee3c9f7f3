/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt install
 * SceneLogsViewModel_HiltModules.KeyModule into ActivityRetainedComponent during graph assembly.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules.KeyModule"
)
public class _com_calverex_smart_scene_record_list_SceneLogsViewModel_HiltModules_KeyModule {
}
