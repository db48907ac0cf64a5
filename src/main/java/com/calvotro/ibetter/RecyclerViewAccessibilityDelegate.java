/*
 * Routes accessibility for a RecyclerView and its item views to the layout manager. The outer
 * delegate serves the list itself. Its item delegate serves each child, preferring a delegate
 * cached for that item view and otherwise falling back to the default delegate. While shouldIgnore
 * reports pending adapter updates, both skip the layout manager and use only the default
 * behaviour.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
  public final RecyclerView recyclerView;
  public final ItemAccessibilityDelegate itemDelegate;

  public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
    super(AccessibilityDelegateBase.DEFAULT_DELEGATE);
    this.recyclerView = recyclerView;
    // The item delegate keeps a back reference to this object so it can check shouldIgnore and
    // reach the list's layout manager.
    itemDelegate = new ItemAccessibilityDelegate(this);
  }

  /**
   * True while adapter changes have been posted but not yet applied to the layout.
   */
  public boolean shouldIgnore() {
    return recyclerView.hasPendingAdapterUpdates();
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host,  AccessibilityNodeInfoWrapper info) {
    // Default node info is filled in first, and the layout manager then adds its list-level
    // details to the same node.
    originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    if (!shouldIgnore() && recyclerView.getLayoutManager() != null) {
      recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfo(info);
    }
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // The base handling takes precedence; the layout manager is asked only when the base declines,
    // and false is returned when neither handles the action.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }

    if (!shouldIgnore() && recyclerView.getLayoutManager() != null) {
      return recyclerView.getLayoutManager().performAccessibilityAction(action, args);
    }
    return false;
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    originalDelegate.onInitializeAccessibilityEvent(host, event);
    // This uses the host's own layout manager, and only when the host is a RecyclerView.
    if (host instanceof RecyclerView && !shouldIgnore()) {
      RecyclerView rv = (RecyclerView) host;
      if (rv.getLayoutManager() != null) {
        rv.getLayoutManager().onInitializeAccessibilityEvent(event);
      }
    }
  }
  public static class ItemAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerViewAccessibilityDelegate recyclerViewDelegate;

    /**
     * Weak keys let detached or discarded item views be collected without removing their entries
     * explicitly.
     */
    public Map<View, AccessibilityDelegateBase> delegates = new WeakHashMap<View, AccessibilityDelegateBase>();

    public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
      super(AccessibilityDelegateBase.DEFAULT_DELEGATE);
      this.recyclerViewDelegate = recyclerViewDelegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      // Like the event methods below, a cached delegate for the host replaces the default handling
      // entirely, and the default delegate runs only when none is cached.
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        return d.dispatchPopulateAccessibilityEvent(host, event);
      } else {
        return originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
      }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
      if (!recyclerViewDelegate.shouldIgnore()
          && recyclerViewDelegate.recyclerView.getLayoutManager() != null) {
        // The layout manager writes item details first; the cached or default delegate then adds
        // to the same info. When updates are pending, only the default info is produced.
        recyclerViewDelegate.recyclerView.getLayoutManager()
            .onInitializeAccessibilityNodeInfoForItem(host, info);
        AccessibilityDelegateBase d = delegates.get(host);
        if (d != null) {
          d.onInitializeAccessibilityNodeInfo(host, info);
        } else {
          // The default delegate is handed the unwrapped node info.
          originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        }
      } else {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
      }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        d.onInitializeAccessibilityEvent(host, event);
      } else {
        originalDelegate.onInitializeAccessibilityEvent(host, event);
      }
    }


    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        d.onPopulateAccessibilityEvent(host, event);
      } else {
        originalDelegate.onPopulateAccessibilityEvent(host, event);
      }
    }


    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        return d.onRequestSendAccessibilityEvent(host, child, event);
      } else {
        return originalDelegate.onRequestSendAccessibilityEvent(host, child, event);
      }
    }


    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        d.sendAccessibilityEventUnchecked(host, event);
      } else {
        originalDelegate.sendAccessibilityEventUnchecked(host, event);
      }
    }


    @Override
    public AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View host) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        return d.getAccessibilityNodeProvider(host);
      } else {
        // A platform provider is wrapped before being returned; below Jelly Bean, or when the
        // default delegate has none, the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          AccessibilityNodeProvider provider = originalDelegate.getAccessibilityNodeProvider(host);
          if (provider != null) {
            return new AccessibilityNodeProviderWrapper(provider);
          }
        }
        return null;
      }
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
      AccessibilityDelegateBase d = delegates.get(host);
      if (d != null) {
        d.sendAccessibilityEvent(host, eventType);
      } else {
        originalDelegate.sendAccessibilityEvent(host, eventType);
      }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
      // Order of attempts: the cached delegate or the base handling first, then the layout manager
      // as a fallback. While updates are pending, only the base handling runs.
      if (!recyclerViewDelegate.shouldIgnore()
          && recyclerViewDelegate.recyclerView.getLayoutManager() != null) {
        AccessibilityDelegateBase d = delegates.get(host);
        if (d != null) {
          if (d.performAccessibilityAction(host, action, args)) {
            return true;
          }
        } else {
          if (super.performAccessibilityAction(host, action, args)) {
            return true;
          }
        }
        return recyclerViewDelegate.recyclerView.getLayoutManager()
            .performAccessibilityActionForItem(host, action, args);
      }
      return super.performAccessibilityAction(host, action, args);
    }

    public void cacheDelegate(View view) {
      AccessibilityDelegateBase d = ViewSupport.getAccessibilityDelegate(view);
      // Skipping this object avoids storing a self-reference, which would make each lookup route
      // the call back into this same delegate. A view with no delegate stores nothing and keeps
      // any earlier entry.
      if (d != null && d != this) {
        delegates.put(view, d);
      }
    }
  }
}
