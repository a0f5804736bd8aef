/*
 * Upserts a given list of songs, albums or artists through the DAO registered in the view model
 * for that entity class. classId 0 picks Music, 1 picks Album and anything else picks Artist.
 * invoke starts a fresh copy from create at label 0. That branch looks up the DAO, sets label 1
 * and starts upsertAll with this as its continuation, so a suspended upsert resumes into branch 1.
 * A missing DAO throws before anything is written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.calrivik.music

import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class ReplaceAllCoroutine(
    private val classId: Int,
    private val model: DatabaseViewModel,
    private val items: List<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Step reached: 0 before the upsert starts, 1 after; any other value throws.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReplaceAllCoroutine(classId, model, items, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ReplaceAllCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val outcome = when (classId) {
                    0 -> {
                        // daos is keyed by entity class. A null lookup becomes an Exception naming
                        // the class, for example "No DAO registered for Music".
                        val dao = model.daos[Music::class] as TrueDao<Music>?
                            ?: throw Exception("No DAO registered for ${Music::class.simpleName}")
                        // Set before starting, so a resume goes to branch 1 and does not upsert
                        // again.
                        label = 1
                        suspend { dao.upsertAll(items as List<Music>) }.startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        val dao = model.daos[Album::class] as TrueDao<Album>?
                            ?: throw Exception("No DAO registered for ${Album::class.simpleName}")
                        label = 1
                        suspend { dao.upsertAll(items as List<Album>) }.startCoroutineUninterceptedOrReturn(this)
                    }
                    else -> {
                        val dao = model.daos[Artist::class] as TrueDao<Artist>?
                            ?: throw Exception("No DAO registered for ${Artist::class.simpleName}")
                        label = 1
                        suspend { dao.upsertAll(items as List<Artist>) }.startCoroutineUninterceptedOrReturn(this)
                    }
                }
                // If the upsert finished without suspending, the coroutine completes at once with
                // Unit.
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // Resumed after suspension: rethrows a failed upsert, otherwise returns Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
