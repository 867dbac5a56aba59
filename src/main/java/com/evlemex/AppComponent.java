/*
 * Wires the app's shared objects into activities and view models. It owns one AccountRepository,
 * UrlHelper and Moshi, and builds the EventService lazily. It hands the account and URL helper to
 * WebViewActivity, and its factory source makes MainViewModel and WebViewModel through viewModel.
 */
package com.evlemex;

import androidx.lifecycle.ViewModel;

import com.evlemex.activities.MainActivity;
import com.evlemex.activities.WebViewActivity;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import api.RestApi;
import app.account.AccountRepository;
import app.activities.MainActivityReadyListener;
import app.activities.MainViewModel;
import app.activities.WebViewActivityListener;
import app.activities.WebViewModel;
import app.usecase.EventService;
import app.usecase.SendAnalyticsUseCase;
import app.usecase.SendInstallEventUseCase;
import dagger.hilt.internal.GeneratedComponent;
import urls.UrlHelper;
import viewmodel.ViewModelFactories;

/**
 * The app's dependencies, made once: the account store, the URL helper and the REST API, the
 * injection of the activities and the view models that take them.
 */
public final class AppComponent implements MainActivityReadyListener, WebViewActivityListener,
        ViewModelFactories.ActivityEntry, GeneratedComponent {
    /**
     * One instance for the component, so MainViewModel and WebViewActivity share the same account
     * store.
     */
    private final AccountRepository account = new AccountRepository();
    private final UrlHelper urlHelper = new UrlHelper();
    private final Moshi moshi = new Moshi.Builder().build();
    private EventService eventService;

    /** The REST API's events, made on first use from the configured base URL. */
    private synchronized EventService eventService() {
        // synchronized, so two view models created at once still share one EventService.
        if (eventService == null) {
            eventService = RestApi.retrofit(moshi).create(EventService.class);
        }
        return eventService;
    }

    @Override
    public void onActivityReady(MainActivity activity) {
        // MainActivity takes no fields: its view model comes through the injecting factory.
    }

    @Override
    public void onWebViewActivityReady(WebViewActivity activity) {
        // The activity gets the shared account store as its session manager.
        activity.setSessionManager(account);
        activity.setUrlHelper(urlHelper);
    }

    @Override
    public ViewModelFactories.FactorySource getFactorySource() {
        // The keys mark which view model classes the factory supplies; each maps to true.
        Map<String, Boolean> keys = new HashMap<>();
        keys.put(MainViewModel.class.getName(), true);
        keys.put(WebViewModel.class.getName(), true);
        return new ViewModelFactories.FactorySource(keys, this::viewModel);
    }

    private ViewModel viewModel(Class<?> modelClass) {
        if (modelClass == MainViewModel.class) {
            // Each request builds a new view model and use case, while the EventService and Moshi
            // are shared.
            return new MainViewModel(account, new SendInstallEventUseCase(eventService(), moshi));
        }
        if (modelClass == WebViewModel.class) {
            return new WebViewModel(new SendAnalyticsUseCase(eventService(), moshi));
        }
        // Any class outside the key map fails here.
        throw new IllegalArgumentException("No view model " + modelClass.getName());
    }
}
