package brilador

import B4.DomainDao
import D4.DomainEntry
import F4.BrilaDorRepository
import N4.HostInterceptor
import T4.RemoteConfig
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import p4.ApiConfig
import y4.ByteStringDecoder

class BrilaDorRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    private val domainDao: DomainDao,
    private val hostInterceptor: HostInterceptor,
) : BrilaDorRepository {

    /**
     * SupervisorJob keeps one failed update from cancelling the scope and later launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun setActualDomain(onDomains: suspend (host: String) -> Unit) {
        remoteConfig.fetchDomains(
            onFallback = {
                scope.launch { updateDomains(fromServer = false, onDomains = onDomains) }
            },
            onDomains = { domainList ->
                scope.launch { updateDomains(fromServer = true, domains = domainList, onDomains = onDomains) }
            }
        )
    }

    private suspend fun updateDomains(
        fromServer: Boolean,
        domains: List<String> = emptyList(),
        onDomains: suspend (host: String) -> Unit
    ) {
        val existingDomains = domainDao.getAll()

        if (!fromServer) {
            // Сценарий 1 / 2: список доменов не получен
            // БД не изменяем и используем хост из API_URL
            val host = getApiHost()
            hostInterceptor.updateHost(host)
            onDomains(host)
            return
        }

        // Сценарий 3: получен список доменов
        val areEqual = existingDomains.size == domains.size &&
                !domains.indices.any { existingDomains[it].domain != domains[it] }

        if (!areEqual) {
            domainDao.deleteAll()
            val newDomains = domains.map { domain ->
                // Сохраняем id из БД, если домен уже знакомый
                val existing = existingDomains.find { it.domain == domain }
                // A known domain keeps its stored id and other fields. Every rebuilt entry starts
                // inactive.
                existing?.copy(isActive = false)
                    ?: DomainEntry(domain = domain, isActive = false)
            }
            domainDao.insertAll(newDomains)
        }

        val active = pickActiveDbDomain()
        // An empty table falls back to the API host.
        val finalHost = if (active == null) getApiHost() else extractHost(active.domain)
        hostInterceptor.updateHost(finalHost)
        onDomains(finalHost)
    }

    /**
     * Определяет активный домен и возвращает пару:
     * найден ли домен в БД и итоговый хост.
     */
    override suspend fun resolveActualDomain(): Pair<Boolean, String> {
        val active = pickActiveDbDomain()
        if (active == null) {
            val finalHost = getApiHost()
            hostInterceptor.updateHost(finalHost)
            return Pair(false, finalHost)
        }

        domainDao.update(
            active.copy(isDefault = false, isActive = true)
        )
            // Read again after the update, so the host comes from what the DAO now returns as
            // active.
            val dbActive = pickActiveDbDomain()
        if (dbActive != null) {
           val finalHost = extractHost(dbActive.domain)
            hostInterceptor.updateHost(finalHost)
            return Pair(true, finalHost)
        }
        val finalHost = getApiHost()
        hostInterceptor.updateHost(finalHost)
        return Pair(false, finalHost)
    }

    /**
     * Реализует приоритет:
     *   1. активный домен из БД
     *   2. первый домен из БД  → сохраняем с isDefault = true
     *   3. возвращает null     → сценарий «пустая БД»
     */
    private suspend fun pickActiveDbDomain(): DomainEntry? {
        // 1. ищем активный
        domainDao.getActiveDomain()?.let { return it }

        // 2. берём первый домен и сохраняем с isDefault = true
        domainDao.getFirstDomain()?.let { first ->
            val promoted = first.copy(isDefault = true)
            // Picking is not read-only: it can write isDefault = true to the first stored domain.
            domainDao.update(promoted)
            return promoted
        }

        // 3. БД полностью пуста
        return null
    }

    /** Возвращает только host — из строки API_URL. */
    private fun getApiHost(): String =
        (Uri.parse(ByteStringDecoder.decode(ApiConfig.API_URL))?.host ?: "")

    private fun extractHost(url: String): String {
        if (url.isEmpty()) return getApiHost()

        return try {
            // Uri.parse() вернёт host только если в строке указана схема
            Uri.parse(url).host
                ?: run {
                    // Fallback: вытаскиваем всё, что между "//" и следующим "?" или "/"
                    url.substringAfter("//", url)
                        .substringBefore("?")
                        .substringBefore("/")
                        .takeIf { it.contains(".") && !it.endsWith(".") && !it.startsWith(".") }
                        ?: getApiHost()
                }
        } catch (e: Exception) {
            // Any parse failure falls back to the API host rather than leaving the interceptor
            // without a host.
            getApiHost()
        }
    }
}
