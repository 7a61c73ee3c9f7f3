package com.alratec.base;

import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.di.RepositoryModule;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * The singleton component of the application, written by hand in the shape of the class that
 * Hilt's processor generates. BaseApplication has no injected members, so injecting it does
 * nothing. It also serves the scene module's entry points, with one repository and one
 * application scope from the module's RepositoryModule.
 */
public final class DaggerBaseApplication_HiltComponents_SingletonC implements BaseApplication_GeneratedInjector,
    DefaultPlugSceneConstructRouterServiceImpl.RouterEntryPoint,
    RecommendDialogManager.DeviceRecommendListUseCase, RecommendDialogManager.RecommendMatchTwoUserCase,
    GeneratedComponent {
  private final ApplicationContextModule applicationContextModule;

  private final SceneRepository sceneRepository = RepositoryModule.INSTANCE.provideSceneRepository();

  private final CoroutineScope applicationScope = RepositoryModule.INSTANCE.provideApplicationScope();

  private DaggerBaseApplication_HiltComponents_SingletonC(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectBaseApplication(BaseApplication baseApplication) {
  }

  @Override
  public SceneRepository getSceneRepository() {
    return sceneRepository;
  }

  @Override
  public CoroutineScope getApplicationScope() {
    return applicationScope;
  }

  @Override
  public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
    return new LoadDeviceRecommendListUseCase();
  }

  @Override
  public LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase() {
    return new LoadRecommendMatchTwoUseCase();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerBaseApplication_HiltComponents_SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerBaseApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
