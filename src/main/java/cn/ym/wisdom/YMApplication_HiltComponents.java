/*
 * Declares the application's dependency-injection component tree as Dagger component and
 * subcomponent types. The root singleton component holds the network, API, Retrofit and
 * application-context modules, and can build service and activity-retained children. An
 * activity-retained component builds activity and view-model components, an activity component
 * builds fragment and view components, and a fragment component builds view-with-fragment
 * components. Each builder module binds a child's own Builder to the matching Hilt builder
 * interface. Hilt's component managers then get that builder through entry-point interfaces the
 * parent implements, and scopes nest in the same order.
 */
package cn.ym.wisdom;

import cn.ym.wisdom.core.network.RetrofitModule;
import cn.ym.wisdom.core.ui.activity.CoreActivity_GeneratedInjector;
import cn.ym.wisdom.di.module.ApiModule;
import cn.ym.wisdom.di.module.NetModule;
import cn.ym.wisdom.ui.activity.FeedbackActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.HomeCaseDetailActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgAccountAddActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgAccountManageActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgLoginActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgMainActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgResetPasswordActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgTopicActionActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgTopicDetailActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.OrgTopicDraftActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PAchievementActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PAmountHistoryActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PAttentionActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PMainActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PTaskActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PWithdrawApplyActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PWithdrawHistoryActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PersonalLoginActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PersonalRegisterActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.PersonalResetPasswordActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.StartActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.TopicActionActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.TopicDetailActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.TopicListActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.TopicSearchListActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.UserInfoEditActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.UserInfoHeadActivity_GeneratedInjector;
import cn.ym.wisdom.ui.activity.WelcomeActivity_GeneratedInjector;
import cn.ym.wisdom.viewmodel.AccountViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.AppViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.FeedbackViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.OrgMainViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.OrgTopicViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.OrgUserInfoViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.PMainViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.PUserInfoViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.TopicAnimViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.TopicListViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.TopicViewModel_HiltModules;
import cn.ym.wisdom.viewmodel.UserInfoViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested component types; nothing in it holds state.
 */
public final class YMApplication_HiltComponents {
  /**
   * The private constructor means the class is never instantiated; callers use only its nested
   * types.
   */
  private YMApplication_HiltComponents() {
  }

  /**
   * Listing ServiceC as a subcomponent makes it a child of whatever component installs this
   * module, which here is SingletonC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Hilt code that only knows the ServiceComponentBuilder type receives ServiceC.Builder through
     * this binding. ServiceComponentManager reaches it via the ServiceComponentBuilderEntryPoint
     * that SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so every activity-retained component is a child of the singleton
   * component and sees its bindings.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Found through the activity-retained builder entry point on SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component hangs under a retained component
   * and can use its bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager obtains this builder through the ActivityComponentBuilderEntryPoint
     * that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so view-model components sit beside activity components
   * under the same retained parent rather than under an activity.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder under the Hilt ViewModelComponentBuilder type.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager gets this builder through the ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components can use activity-scoped bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches this builder through the FragmentComponentBuilderEntryPoint
     * on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views built with this component sit under a fragment.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root of the tree, and the only type here annotated with Component. Implementing
   * YMApplication_GeneratedInjector lets the application object be injected from it.
   * Singleton-scoped bindings from its modules are created once per instance of this component.
   * Any binding added through these modules is visible to every descendant component.
   */
  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetModule.class,
          RetrofitModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements YMApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules of its own; service-scoped objects are shared within one ServiceC, and all
   * other dependencies come from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Extends ServiceComponentBuilder so the binding in ServiceCBuilderModule can hand it out
     * under that type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Holds the key module of each view model plus the lifecycle and SavedStateHandle modules. The
   * key-module list here and the binds-module list in ViewModelC name the same twelve view models.
   * A view model present in only one list breaks that pairing. Objects scoped to this component
   * outlive individual activity instances across configuration changes.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          OrgMainViewModel_HiltModules.KeyModule.class,
          OrgTopicViewModel_HiltModules.KeyModule.class,
          OrgUserInfoViewModel_HiltModules.KeyModule.class,
          PMainViewModel_HiltModules.KeyModule.class,
          PUserInfoViewModel_HiltModules.KeyModule.class,
          TopicAnimViewModel_HiltModules.KeyModule.class,
          TopicListViewModel_HiltModules.KeyModule.class,
          TopicViewModel_HiltModules.KeyModule.class,
          UserInfoViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implements the injector interface of each listed activity, so an activity can be
   * field-injected only if its interface appears in this list. Activity-scoped objects are shared
   * within one activity instance. The default view-model factory entry point is how an activity
   * obtains its view-model factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements CoreActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      HomeCaseDetailActivity_GeneratedInjector,
      OrgAccountAddActivity_GeneratedInjector,
      OrgAccountManageActivity_GeneratedInjector,
      OrgLoginActivity_GeneratedInjector,
      OrgMainActivity_GeneratedInjector,
      OrgResetPasswordActivity_GeneratedInjector,
      OrgTopicActionActivity_GeneratedInjector,
      OrgTopicDetailActivity_GeneratedInjector,
      OrgTopicDraftActivity_GeneratedInjector,
      PAchievementActivity_GeneratedInjector,
      PAmountHistoryActivity_GeneratedInjector,
      PAttentionActivity_GeneratedInjector,
      PMainActivity_GeneratedInjector,
      PTaskActivity_GeneratedInjector,
      PWithdrawApplyActivity_GeneratedInjector,
      PWithdrawHistoryActivity_GeneratedInjector,
      PersonalLoginActivity_GeneratedInjector,
      PersonalRegisterActivity_GeneratedInjector,
      PersonalResetPasswordActivity_GeneratedInjector,
      StartActivity_GeneratedInjector,
      TopicActionActivity_GeneratedInjector,
      TopicDetailActivity_GeneratedInjector,
      TopicListActivity_GeneratedInjector,
      TopicSearchListActivity_GeneratedInjector,
      UserInfoEditActivity_GeneratedInjector,
      UserInfoHeadActivity_GeneratedInjector,
      WelcomeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs the binds module of each view model alongside the Hilt view-model factory module. A
   * separate ViewModelC is built for each view model, so view-model-scoped objects are shared only
   * inside that one view model. HiltViewModelFactory looks up view-model providers through the
   * ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          OrgMainViewModel_HiltModules.BindsModule.class,
          OrgTopicViewModel_HiltModules.BindsModule.class,
          OrgUserInfoViewModel_HiltModules.BindsModule.class,
          PMainViewModel_HiltModules.BindsModule.class,
          PUserInfoViewModel_HiltModules.BindsModule.class,
          TopicAnimViewModel_HiltModules.BindsModule.class,
          TopicListViewModel_HiltModules.BindsModule.class,
          TopicViewModel_HiltModules.BindsModule.class,
          UserInfoViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * For views attached directly to an activity; as a child of ActivityC it sees activity bindings
   * but none from a fragment.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC that installs only the view-with-fragment builder module. The fragment
   * entry point supplies the default view-model factory for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Shares the view scope annotation with ViewC, but as a separate child of FragmentC it also sees
   * fragment-scoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
